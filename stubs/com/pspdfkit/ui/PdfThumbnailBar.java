// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The bar of page thumbnails (it shows none here). */
public class PdfThumbnailBar extends FrameLayout {
    /** A static field its window-insets listeners read (to load the class). */
    public static int d;

    public PdfThumbnailBar(Context context) {
        super(context);
    }

    public PdfThumbnailBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
