// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.ui.inspector;

import android.view.View;

/** The inspector that shows the properties of an annotation. */
public class PropertyInspector {

    /** Shows a detail view under a title; the stand-in shows nothing. */
    public void g(String title, View detailView, boolean animate) {
    }
}
