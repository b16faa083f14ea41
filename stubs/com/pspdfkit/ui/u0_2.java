// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.ui;

import androidx.fragment.app.Fragment;

import com.pspdfkit.internal.o8_2;

/** The document fragment. */
public class u0_2 extends Fragment {

    /** Shows a page of a loaded document: needs the renderer. */
    public static void L0(t6.m_2 document, int pageIndex, o8_2 result) {
        throw new UnsupportedOperationException("PSPDFKit is not available");
    }
}
