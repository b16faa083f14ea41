// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/** A switch. */
public class LocalizedSwitch extends SwitchCompat {

    public LocalizedSwitch(Context context) {
        super(context);
    }

    public LocalizedSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
