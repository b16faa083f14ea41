/*
 * Forwards each web view status change unchanged to the article view's listener, dropping it when
 * no listener is set.
 */
package fr.torralio.editorial.features.article

import fr.torralio.foundation.webview.LmdWebView

internal class WebViewStatusHandler(private val articleView: ArticleWebView) :
    LmdWebView.StatusListener {
    override fun onStatusChanged(status: LmdWebView.WebViewStatus) {
        articleView.listener?.onStatusChanged(
            status,
        )
    }
}
