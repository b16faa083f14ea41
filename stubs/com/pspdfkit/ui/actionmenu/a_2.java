// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.ui.actionmenu;

/** The action menu. */
public class a_2 {

    /** The item the menu is shown for. */
    public a_3 d;

    /** An item of the action menu. */
    public static class a_3 {
    }
}
