// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.internal;

import android.widget.FrameLayout;

import com.pspdfkit.internal.views.document.DocumentView;

/** The document view's host. */
public class ij_2 {

    /** Its deferred layout pass; the stand-in lays out no document. */
    public static void e(ij_2 owner) {
    }

    /** Called once the document view is in its parent. */
    public interface d_2 {
        void a(FrameLayout parentView, DocumentView documentView);
    }
}
