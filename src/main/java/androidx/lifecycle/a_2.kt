package androidx.lifecycle

import fr.torralio.editorial.features.article.ArticleWebView

// Deferred task of a web view; [a] selects the action run on [b].
class a_2(@JvmField val b: Any, @JvmField val a: Int) : Runnable {
    override fun run() {
        when (a) {
            // The article did not report being ready before the delay: end its loading state anyway,
            // as the "webviewReady" action does
            7 -> {
                val webView = b as ArticleWebView
                webView.webviewVisibilityManager?.setWebview(webView, false)
            }
        }
    }
}
