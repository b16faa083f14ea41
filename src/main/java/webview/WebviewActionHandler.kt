package webview

internal abstract class WebviewActionHandler(urlKey: String, parametersKey: String) : WebviewJsBridge(urlKey, parametersKey) {

    override fun dispatchAction(url: String, parameters: HashMap<String, Any>) {
        super.dispatchAction(url, parameters)

        when (url) {
            "core.webviewReady", "webviewReady" -> {
                onWebviewReady()
            }

            "core.closeWebview", "closeWebview" -> {
                onCloseWebview()
            }

            "core.showCMP" -> {
                onShowCmp(parameters)
            }

            "core.updateConsent" -> {
                onUpdateConsent(parameters)
            }

            "core.setATInternetOptOut", "core.setPianoOptOut" -> {
                val enabled = parameters["enabled"] as? Boolean ?: false
                onSetOptOut(enabled)
            }

            "core.routeURL" -> {
                val urlString = parameters["url"] as? String ?: return
                onRouteUrl(urlString)
            }

            "core.trackEvent", "trackEvent" -> {
                onTrackEvent(parameters)
            }
        }
    }

    /**
     * Callback when the webview is initialized
     */
    abstract fun onWebviewReady()

    /**
     * Callback when a close action is received
     */
    abstract fun onCloseWebview()

    /**
     * Callback for tracking events
     */
    abstract fun onTrackEvent(parameters: HashMap<String, Any>)

    /**
     * Callback for setting opt out
     */
    abstract fun onSetOptOut(enabled: Boolean)

    /**
     * Callback for routing an URL
     */
    abstract fun onRouteUrl(url: String)

    /**
     * Callback for showing CMP
     */
    abstract fun onShowCmp(parameters: HashMap<String, Any>)

    /**
     * Callback for updating the consent
     */
    abstract fun onUpdateConsent(parameters: HashMap<String, Any>)
}
