package com.ixtazo.twipe_sdk.old.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * The section spinner of the reader header (declared in to_header_phone_dropdown_layout).
 */
public class TWWrappedDefaultSpinner extends Spinner {

    public TWWrappedDefaultSpinner(Context context) {
        super(context);
    }

    public TWWrappedDefaultSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
