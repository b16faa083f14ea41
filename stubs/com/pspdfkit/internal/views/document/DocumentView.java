// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.internal.views.document;

import android.content.Context;
import android.widget.FrameLayout;

/** The view that shows a document's pages (it shows none here). */
public class DocumentView extends FrameLayout {

    public DocumentView(Context context) {
        super(context);
    }

    /** Its deferred redraw; the stand-in draws no pages. */
    public static void t(DocumentView view) {
    }
}
