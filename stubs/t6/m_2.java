// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package t6;

/** A PDF document. */
public interface m_2 {
}
