package editorial.article.ui

import android.view.ViewTreeObserver
import fr.torralio.editorial.features.article.ArticleFragment

class ScrollRefreshListener(
    private val fragment: ArticleFragment,
) : ViewTreeObserver.OnScrollChangedListener {

    /**
     * Re-evaluated on every scroll event, so the refresh gesture tracks the current web view
     * position.
     */
    override fun onScrollChanged() {
        with(fragment) {
            // A disabled configuration keeps refresh off at any scroll position; a missing web
            // view yields null, not 0, so refresh also stays off.
            if (!getEditorialConfiguration().enabled) {
                swipeRefreshLayout.isEnabled = false
            } else {
                // Pull-to-refresh is only allowed while the web view sits at its top.
                swipeRefreshLayout.isEnabled =
                    fragment.articleWebView?.scrollY == 0
            }
        }
    }
}
