// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.ui.inspector.views;

/** The inspector view that picks a number. */
public class r_2 {

    /** Called when a number is picked. */
    public interface a_2 {
        void a(r_2 inspectorView, int value);
    }
}
