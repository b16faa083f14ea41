// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.ui.inspector.views;

/** The inspector view with an on/off switch. */
public class w_2 {

    /** Called when the switch is toggled. */
    public interface a_2 {
        void a(w_2 inspectorView, boolean checked);
    }
}
