// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.ui.inspector;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/** The inspector that shows the properties of an annotation: a title over a column of inspector views. */
public class PropertyInspector extends FrameLayout {
    /** The column of inspector views. */
    public final LinearLayout d;
    /** Decorations drawn with the inspector. */
    public final ArrayList h = new ArrayList();
    private String title;

    public PropertyInspector(Context context) {
        super(context);
        d = new LinearLayout(context);
        d.setOrientation(LinearLayout.VERTICAL);
        addView(d);
    }

    /** Shows a detail view under a title; the stand-in shows nothing. */
    public void g(String title, View detailView, boolean animate) {
    }

    /** Shows [views] in the column, in place of the ones shown. */
    public void f(List<i_2> views, boolean animate) {
        d.removeAllViews();
        for (i_2 view : views) {
            d.addView(view.getView());
        }
    }

    /** Removes the views shown. */
    public void e() {
        d.removeAllViews();
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
