// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package settingsmenu;

/** The items of the viewer's settings menu. */
public enum SettingsItem {
    PAGE_TRANSITION, PAGE_LAYOUT, SCROLL_DIRECTION, THEME, SCREEN_AWAKE
}
