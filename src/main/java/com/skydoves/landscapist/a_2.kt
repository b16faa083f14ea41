/*
 * Bridges a Drawable's callbacks to a painter and the main thread. Invalidation bumps a.b and
 * recomputes a.c from a.a's intrinsic size, while scheduling posts or removes runnables on a
 * shared main handler.
 */
package com.skydoves.landscapist

import android.graphics.drawable.Drawable
import ui.units.ItemComposables

/**
 * a [Drawable.Callback] used for drawing or invoking an animation on a [DrawablePainter].
 */
class a_2(@JvmField val a: DrawablePainter) : Drawable.Callback {

    override fun invalidateDrawable(d: Drawable) {
        // Incrementing on each invalidation gives readers of b a new value every time the drawable
        // asks to redraw.
        a.b.value++
        a.c.value = ItemComposables.intrinsicSize(a.a)
    }

    override fun scheduleDrawable(d: Drawable, what: Runnable, whenMillis: Long) {
        // postAtTime expects uptime-based milliseconds, which matches the whenMillis that Drawable
        // passes for scheduled frames.
        ItemComposables.mainHandler.value.postAtTime(what, whenMillis)
    }

    override fun unscheduleDrawable(d: Drawable, what: Runnable) {
        ItemComposables.mainHandler.value.removeCallbacks(what)
    }
}
