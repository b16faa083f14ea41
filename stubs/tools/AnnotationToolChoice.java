// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package tools;

/** An annotation tool. */
public interface AnnotationToolChoice {
}
