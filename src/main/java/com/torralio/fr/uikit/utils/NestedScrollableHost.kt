/*
 * Lets a single scrollable child inside a ViewPager2 take gestures along the pager's axis while it
 * can still scroll that way. On each intercepted event it finds the nearest ViewPager2 ancestor.
 * If the child can scroll either way on that axis, a down event records the start point and stops
 * ancestors from intercepting. Move events beyond the touch slop then decide whether to keep that
 * block or release it. Every event is then handed to FrameLayout's own interception.
 */
package com.torralio.fr.uikit.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.sign

class NestedScrollableHost(context: Context, attrs: AttributeSet?): FrameLayout(context, attrs) {

    //region Properties

    @JvmField
    var downX = 0f

    @JvmField
    var downY = 0f

    /**
     * The platform's scaled slop in pixels; movement below it does not change the interception
     * state.
     */
    @JvmField
    var touchSlop: Int = ViewConfiguration.get(getContext()).scaledTouchSlop

    //endregion

    //region Inherited

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val viewPager = getParentViewPager()
        if (viewPager != null) {
            val orientation = viewPager.orientation
            // A child that cannot scroll in either direction leaves the pager's usual handling
            // alone.
            if (canScroll(orientation, -1f) || canScroll(orientation, 1f)) {
                when {
                    ev.action == MotionEvent.ACTION_DOWN -> {
                        downX = ev.x
                        downY = ev.y
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                    ev.action == MotionEvent.ACTION_MOVE -> {
                        val dx = ev.x - downX
                        val dy = ev.y - downY
                        val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL
                        // Halving the along-axis distance makes a gesture count as along the axis
                        // only if it is at least twice the cross distance. For example, on a
                        // horizontal pager with dx=40 and dy=30, offsetX is 20 and offsetY is 30,
                        // so the gesture is treated as cross-axis and the parent is allowed to
                        // intercept.
                        val offsetX = abs(dx) * if (isVpHorizontal) .5f else 1f
                        val offsetY = abs(dy) * if (isVpHorizontal) 1f else .5f

                        if (offsetX > touchSlop || offsetY > touchSlop) {
                            if (isVpHorizontal == (offsetY > offsetX)) {
                                parent.requestDisallowInterceptTouchEvent(false)
                            } else {
                                // Along the axis, for example dx=-60 on a horizontal pager: the
                                // child keeps the gesture only if it can still scroll right, and
                                // otherwise the pager is free to page.
                                if (canScroll(orientation, if (isVpHorizontal) dx else dy)) {
                                    parent.requestDisallowInterceptTouchEvent(true)
                                } else {
                                    parent.requestDisallowInterceptTouchEvent(false)
                                }
                            }
                        }
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    //endregion

    //region Methods

    private fun getChild(): View? = if (childCount > 0) getChildAt(0) else null

    // Nearest ViewPager2 among the ancestors, if any
    private fun getParentViewPager(): ViewPager2? {
        var v: View? = parent as? View
        while (v != null && v !is ViewPager2) {
            v = v.parent as? View
        }
        return v as? ViewPager2
    }

    // Whether the child can scroll against the sign of delta on the given ViewPager2 orientation
    fun canScroll(orientation: Int, delta: Float): Boolean {
        // The sign is flipped because a finger moving right or down scrolls content toward its
        // start, so a positive delta checks the negative scroll direction.
        val direction = -delta.sign.toInt()
        return when (orientation) {
            // 0 and 1 are ViewPager2's ORIENTATION_HORIZONTAL and ORIENTATION_VERTICAL values.
            0 -> getChild()?.canScrollHorizontally(direction) ?: false
            1 -> getChild()?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    //endregion
}
