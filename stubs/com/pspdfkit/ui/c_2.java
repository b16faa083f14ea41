// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.ui;

import android.content.Context;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicBoolean;

/** An inspector row with a label (B) and whether it is in use (A). */
public class c_2 {
    public final AtomicBoolean A = new AtomicBoolean();
    public final TextView B;

    public c_2(Context context) {
        B = new TextView(context);
    }
}
