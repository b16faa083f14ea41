/*
 * Applies each ContentState to the fragment. Loading shows the loader, but only once a web view
 * exists, and an error shows the error view. Content loads immediately unless
 * delayWebViewsRendering is set, in which case loading waits for a long click.
 */
package app.cmp

class ViewStateObserver(private val fragment: CmpDialogFragment) : (ContentState?) -> Unit {

    override fun invoke(viewState: ContentState?) {
        when (viewState) {
            is ContentState.LoadingState -> {
                if (fragment.webView != null) {
                    fragment.showLoader()
                }
            }
            is ContentState.Content -> {
                if (fragment.moduleConfiguration.delayWebViewsRendering) {
                    // Any earlier listener is cleared first so that only the newest Content state
                    // gets loaded.
                    fragment.webView?.setOnLongClickListener(null)
                    fragment.webView?.setOnLongClickListener(DelayedRenderClickListener(fragment, viewState))
                } else {
                    fragment.loadContent(viewState)
                }
            }
            is ContentState.ErrorState -> {
                fragment.showError(viewState.error)
            }
            null -> {}
        }
    }
}
