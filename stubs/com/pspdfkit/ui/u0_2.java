// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.pspdfkit.internal.o8_2;
import com.pspdfkit.internal.sb_2;
import com.pspdfkit.internal.views.document.DocumentView;

/** The document fragment. */
public class u0_2 extends Fragment {

    /** Shows a page of a loaded document: needs the renderer. */
    public static void L0(t6.m_2 document, int pageIndex, o8_2 result) {
        throw new UnsupportedOperationException("PSPDFKit is not available");
    }

    /** Shows a loaded page result of a document: needs the renderer. */
    public static void d0(app.document.PageRequest document, o8_2 result) {
        throw new UnsupportedOperationException("PSPDFKit is not available");
    }

    /** Lays out the document view once it is in its parent: needs the renderer. */
    public static void r0(u0_2 fragment, sb_2 document, FrameLayout parentView, DocumentView documentView) {
        throw new UnsupportedOperationException("PSPDFKit is not available");
    }

    /** Hands the document view, once in its parent, to the viewer's host: needs the renderer. */
    public static void T(viewer.ViewerHost.Callback callback, FrameLayout parentView, DocumentView documentView) {
        throw new UnsupportedOperationException("PSPDFKit is not available");
    }

    /** Restores the document view's state once it is in its parent: needs the renderer. */
    public static void H0(u0_2 fragment, Bundle state, FrameLayout parentView, DocumentView documentView) {
        throw new UnsupportedOperationException("PSPDFKit is not available");
    }
}
