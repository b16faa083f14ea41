// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.ui.inspector.views;

import style.StyleValue;

/** The inspector view that picks a style value. */
public class m_2 {

    /** Called when a value is picked. */
    public interface a_2 {
        void a(m_2 inspectorView, StyleValue value);
    }
}
