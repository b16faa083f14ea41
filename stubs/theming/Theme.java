// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package theming;

/** The viewer's theme. */
public enum Theme {
    DEFAULT, NIGHT
}
