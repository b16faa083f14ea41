package com.ixtazo.twipe_sdk.internal.view.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The view pager of the image viewer (declared in its layout): a touch its pages' zoom leaves in a state the pager
 * can't intercept is let through instead of failing.
 */
public class IgnoreInterceptTouchExceptionsViewPager extends ViewPager {

    public IgnoreInterceptTouchExceptionsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
