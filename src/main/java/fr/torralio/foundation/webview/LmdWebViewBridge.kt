/*
 * Filters action calls from the web page: listed core action names are swallowed here, and all
 * others go on to the web view's action handler.
 */
package fr.torralio.foundation.webview

import webview.WebviewJsBridge

class LmdWebViewBridge(
    private val webView: LmdWebView,
    urlParam: String,
    parametersParam: String
) : WebviewJsBridge(urlParam, parametersParam) {

    /**
     * Some core names match with or without the "core." prefix.
     */
    override fun dispatchAction(url: String, parameters: HashMap<String, Any>) {
        // Core actions are not forwarded to the action handler
        when (url) {
            "webviewReady", "core.webviewReady" -> {
            }
            "closeWebview", "core.closeWebview" -> {
            }
            "core.updateConsent" -> {
            }
            "core.routeURL" -> {
            }
            "core.showCMP" -> {
            }
            "trackEvent", "core.trackEvent" -> {
            }
            else -> {
                // With no action handler set, the action is dropped without error.
                webView.actionHandler?.dispatchAction(url, parameters)
            }
        }
    }
}
