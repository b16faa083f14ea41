/*
 * Records how far the tracked pointer has moved since its down, without ever intercepting touches,
 * and checks that offset when the scroll listener sees the list change from idle to dragging. For
 * a list that scrolls on one axis only, a larger offset across that axis stops the scroll. Both
 * roles share the delta and state fields, so one instance must be added to the same RecyclerView
 * as both listeners.
 */
package app.webresource

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

// Stops a drag whose initial movement runs mostly across the list's scroll axis.
class ScrollDirectionLock : RecyclerView.OnScrollListener(), RecyclerView.OnItemTouchListener {

    private var scrollState = RecyclerView.SCROLL_STATE_IDLE
    private var downX = 0
    private var downY = 0
    private var deltaX = 0
    private var deltaY = 0
    private var activePointerId = MotionEvent.INVALID_POINTER_ID

    override fun onInterceptTouchEvent(recyclerView: RecyclerView, e: MotionEvent): Boolean {
        val actionIndex = e.actionIndex

        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                activePointerId = e.getPointerId(0)
                // Adding 0.5 before truncating rounds non-negative coordinates to the nearest
                // pixel, for example 10.6 becomes 11.
                downX = (e.x + 0.5f).toInt()
                downY = (e.y + 0.5f).toInt()
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                activePointerId = e.getPointerId(actionIndex)
                downX = (e.getX(actionIndex) + 0.5f).toInt()
                downY = (e.getY(actionIndex) + 0.5f).toInt()
            }
            MotionEvent.ACTION_MOVE -> {
                val index = e.findPointerIndex(activePointerId)
                // When the tracked pointer is absent from this event, the deltas keep their
                // previous values.
                if (index < 0) {
                    return false
                }

                // Once dragging has begun, the deltas stop updating, so they keep describing the
                // movement that started the drag.
                if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    return false
                }

                val x: Int = (e.getX(index) + 0.5f).toInt()
                val y: Int = (e.getY(index) + 0.5f).toInt()
                deltaX = x - downX
                deltaY = y - downY
            }
        }

        return false
    }

    override fun onTouchEvent(recyclerView: RecyclerView, e: MotionEvent) = Unit
    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val prevState = scrollState
        scrollState = newState
        if (prevState == RecyclerView.SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            val layoutManager = recyclerView.layoutManager ?: return
            val canScrollHorizontally = layoutManager.canScrollHorizontally()
            val canScrollVertically = layoutManager.canScrollVertically()
            if (canScrollHorizontally || canScrollVertically) {
                // Lists that scroll on both axes, or on neither, are left alone.
                if (canScrollHorizontally != canScrollVertically) {
                    // For example, in a horizontal list a touch going down at (100,100) and moving
                    // to (110,130) gives deltaX 10 and deltaY 30, so the drag is stopped.
                    if (canScrollHorizontally && abs(deltaY) > abs(deltaX)) {
                        recyclerView.stopScroll()
                    }

                    if (canScrollVertically && abs(deltaX) > abs(deltaY)) {
                        recyclerView.stopScroll()
                    }
                }
            }
        }
    }
}
