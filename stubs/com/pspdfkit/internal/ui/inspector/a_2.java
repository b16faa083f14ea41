// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.internal.ui.inspector;

import android.content.Context;
import android.util.AttributeSet;

/** A decoration drawn with the property inspector (the stand-in draws none). */
public class a_2 {
    public a_2(Context context, AttributeSet attrs) {
    }
}
