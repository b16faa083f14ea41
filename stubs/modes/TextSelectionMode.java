// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package modes;

/** The text-selection mode of the document view. */
public interface TextSelectionMode {
}
