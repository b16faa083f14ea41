// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.ui.inspector.views;

/** The inspector view that moves an annotation up or down the z-order. */
public class ZIndexInspectorView {

    /** Its listener. */
    public interface a_2 {
    }
}
