package com.ixtazo.twipe_sdk.internal.view.pager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The view pager of the article light box (declared in its layout).
 */
public class TouchDisableableViewPager extends ViewPager {

    public TouchDisableableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
