// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.ui.forms;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** The bar shown while a form field is edited; here it has no card of its own, so its card {@link #b} is the bar itself. */
public class FormEditingBar extends FrameLayout {
    /** The card view that slides in. */
    public final View b;

    public FormEditingBar(Context context) {
        this(context, null);
    }

    public FormEditingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.b = this;
    }
}
