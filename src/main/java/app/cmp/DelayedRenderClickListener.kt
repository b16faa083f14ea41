/*
 * On the first long click on the web view, loads the Content state it was built with, removes
 * itself so the load runs once, and consumes the click.
 */
package app.cmp

import android.view.View

class DelayedRenderClickListener(
    private val fragment: CmpDialogFragment,
    private val viewState: ContentState
) : View.OnLongClickListener {
        override fun onLongClick(v: View): Boolean {
            fragment.loadContent(viewState as ContentState.Content)
            fragment.webView?.setOnLongClickListener(null)
            return true
        }
    }
