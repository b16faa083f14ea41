// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.ui.inspector.views;

import com.pspdfkit.ui.inspector.i_2;

/** The inspector view that picks a color. */
public class ColorPickerInspectorView {

    /** Called when a color is picked. */
    public interface b_2 {
        void a(i_2 inspectorView, int color);
    }
}
