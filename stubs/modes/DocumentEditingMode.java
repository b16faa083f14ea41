// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package modes;

/** The document editing mode (page reordering, removal...), handed to its listeners. */
public interface DocumentEditingMode {
}
