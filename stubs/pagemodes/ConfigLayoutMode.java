// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package pagemodes;

/** How pages are laid out: one at a time, two side by side, or chosen from the screen. */
public enum ConfigLayoutMode {
    SINGLE, DOUBLE, AUTO
}
