// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.ui.inspector.views;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

/** The inspector view with a text field (d) in a part that can be shown or hidden (c). */
public class TextInputInspectorView extends FrameLayout {
    public final View c;
    public final EditText d;

    public TextInputInspectorView(Context context) {
        super(context);
        d = new EditText(context);
        c = d;
        addView(c);
    }

    /** Shows or hides the text part. */
    public void a(boolean expanded, boolean animate) {
        c.setVisibility(expanded ? View.VISIBLE : View.GONE);
    }
}
