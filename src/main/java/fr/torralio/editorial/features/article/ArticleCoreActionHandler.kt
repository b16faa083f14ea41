/*
 * Handles core web page actions for the article view after first passing every action to the
 * WebviewJsBridge base class. Known urls are forwarded to articleView.listener. Any other url goes
 * on to articleView.actionHandler, so this class sits in front of a second handler.
 */
package fr.torralio.editorial.features.article

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import webview.WebviewJsBridge

internal class ArticleCoreActionHandler(
    private val articleView: ArticleWebView,
    urlKey: String,
    parametersKey: String
) : WebviewJsBridge(
    urlKey,
    parametersKey
) {

    override fun dispatchAction(url: String, parameters: HashMap<String, Any>) {
        super.dispatchAction(url, parameters)

        when (url) {
            "trackEvent", "core.trackEvent" -> {
                articleView.listener?.onShareRequested(parameters)
            }

            "closeWebview", "core.closeWebview" -> {
                articleView.listener?.onLoginRequested()
            }

            "core.showCMP" -> {
                articleView.listener?.onSubscribeRequested(parameters)
            }

            "core.updateConsent" -> {
                articleView.listener?.applyCmpConfiguration(parameters)
            }

            "core.routeURL" -> {
                val routeUrl = parameters["url"] as? String ?: return
                // A new Main-dispatcher scope makes onUrlOpened run on the main thread, whatever
                // thread delivered the action.
                CoroutineScope(Dispatchers.Main).launch {
                    articleView.listener?.onUrlOpened(routeUrl)
                }
            }

            "core.setPianoOptOut", "core.setATInternetOptOut" -> {
                // Both opt-out actions share one callback; a missing or non-Boolean enabled value
                // counts as false.
                articleView.listener?.onVisibilityChanged(parameters["enabled"] as? Boolean ?: false)
            }

            "webviewReady", "core.webviewReady" -> {
                // Readiness cancels the pending loadRunnable. The scroll to a pending anchor is
                // then posted, so it runs after this dispatch, and only while the view is
                // attached.
                articleView.removeCallbacks(articleView.loadRunnable)
                articleView.webviewVisibilityManager?.setWebview(articleView, false)
                if (articleView.isAttachedToWindow) {
                    articleView.post { articleView.scrollToPendingAnchor() }
                } else {
                    Logger.log("View not attached to a window, scroll not triggered.")
                }
            }

            else -> {
                articleView.actionHandler?.dispatchAction(url, parameters)
            }
        }
    }
}
