/*
 * Runs one of five deferred UI actions picked by the integer action code, and each branch casts
 * the shared target to the type it expects. The caller must pair target and action correctly, or
 * run throws ClassCastException. Any code outside 0 to 3 falls to the else branch, which treats
 * target as a ReaderWebView.
 */
package com.batch.android.c0

import android.animation.ObjectAnimator
import android.view.View
import com.pspdfkit.internal.ed_2
import com.pspdfkit.ui.inspector.views.TextInputInspectorView
import com.pspdfkit.ui.thumbnail.PdfScrollableThumbnailBar
import app.webview.ReaderWebView

class DispatchRunnable(
    val target: Any,
    val action: Int,
) : Runnable {

    override fun run() {
        when (action) {
            0 -> c_2.b(target as c_2)
            1 -> ed_2.f(target as ed_2)
            2 -> (target as TextInputInspectorView).d.requestFocus()
            3 -> {
                target as PdfScrollableThumbnailBar
                val pendingItems = target.q
                for (item in pendingItems) {
                    target.u?.notifyItemChanged(item)
                }
                // Cleared after notifying, so the same entries are not notified again on a later
                // run.
                pendingItems.clear()
                val pendingBitmaps = target.r
                for (b in pendingBitmaps) {
                    target.removeCallbacks(b)
                }
                pendingBitmaps.clear()
            }
            else -> {
                target as ReaderWebView
                // The view is made visible before its alpha animates from 0 to 1, so it fades in
                // from fully transparent over 350 ms.
                target.visibility = View.VISIBLE
                // fade-in
                val animator = ObjectAnimator.ofFloat(target, "alpha", 0f, 1f)
                animator.duration = 350L
                animator.start()
            }
        }
    }
}
