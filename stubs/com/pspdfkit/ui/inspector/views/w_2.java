// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.ui.inspector.views;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.Switch;

/** The inspector view with an on/off switch (b). */
public class w_2 {
    public final CompoundButton b;
    private final a_2 listener;

    public w_2(Context context, a_2 listener) {
        this.b = new Switch(context);
        this.listener = listener;
    }

    /** Sets the switch, telling the listener when [notify]. */
    public void a(boolean checked, boolean notify) {
        b.setChecked(checked);
        if (notify && listener != null) {
            listener.a(this, checked);
        }
    }

    /** Called when the switch is toggled. */
    public interface a_2 {
        void a(w_2 inspectorView, boolean checked);
    }
}
