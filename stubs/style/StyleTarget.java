// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package style;

/** An annotation property the inspector edits. */
public interface StyleTarget {
}
