// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.ui.inspector.views;

import com.pspdfkit.ui.inspector.PropertyInspector;
import com.pspdfkit.ui.inspector.i_2;

/** The inspector view that picks a color. */
public class ColorPickerInspectorView {

    /** Its label. */
    public String a;
    /** The inspector it opens its picker in. */
    public PropertyInspector d;
    /** Its color picker. */
    public i_2 e;

    /** Called when a color is picked. */
    public interface b_2 {
        void a(i_2 inspectorView, int color);
    }
}
