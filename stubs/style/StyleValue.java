// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package style;

/** A style value picked in the inspector. */
public interface StyleValue {
}
