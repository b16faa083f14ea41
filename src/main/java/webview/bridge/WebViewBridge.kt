/*
 * Maps action names sent by page script to ActionWebView listener calls, and ignores everything
 * once the view is disposed. Most actions accept both a core-prefixed and an unprefixed name;
 * unknown names go to the view's actionHandler.
 */
package webview.bridge

import webview.WebviewJsBridge

class WebViewBridge(
    private val webView: ActionWebView,
    urlParam: String,
    parametersParam: String
) : WebviewJsBridge(urlParam, parametersParam) {

    override fun dispatchAction(url: String, parameters: HashMap<String, Any>) {
        if (webView.disposed) return
        when (url) {
            "core.setPianoOptOut", "core.setATInternetOptOut" -> {
                // A missing or non-Boolean enabled parameter counts as false.
                webView.listener?.onOptOutChanged((parameters["enabled"] as? Boolean) ?: false)
            }
            "core.trackEvent", "trackEvent" -> {
                webView.listener?.onTrackEvent(parameters)
            }
            "core.closeWebview", "closeWebview" -> {
                webView.listener?.onClose()
            }
            "core.updateConsent" -> {
                webView.listener?.onConsentUpdated(parameters)
            }
            "core.webviewReady", "webviewReady" -> {
                with(webView) {
                    // Cancels the load timeout and shows the view without animation; onReady is
                    // not called here.
                    removeCallbacks(timeoutRunnable)
                    webviewVisibilityManager?.setWebview(webview = this, animate = false)
                }
            }
            else -> webView.actionHandler?.dispatchAction(url, parameters)
        }
    }
}
