// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package pagemodes;

/** The direction pages scroll in. */
public enum Orientation {
    HORIZONTAL, VERTICAL
}
