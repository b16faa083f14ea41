// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package pagemodes;

/** How a page is scaled into the view. */
public enum ScaleMode {
    FIT_TO_WIDTH
}
