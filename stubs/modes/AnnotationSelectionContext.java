// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package modes;

/** The circumstances of an annotation selection, handed to the selection listeners before it happens. */
public interface AnnotationSelectionContext {
}
