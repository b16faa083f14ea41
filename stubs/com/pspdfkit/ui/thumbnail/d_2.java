// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.ui.thumbnail;

import android.content.Context;
import android.widget.FrameLayout;

/** The view inside the thumbnail bar. */
public class d_2 extends FrameLayout {

    public d_2(Context context) {
        super(context);
    }
}
