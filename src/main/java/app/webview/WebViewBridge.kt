/*
 * Maps callbacks from page scripts onto the ReaderWebView listener, often under different names;
 * for example, consent updates become onPageAction. Every callback is dropped while no listener is
 * set.
 */
package app.webview

import webview.WebviewActionHandler

/**
 * Javascript bridge to receive calls from the web source
 * It extends the WebviewActionHandler which handles the basic bridge
 */
internal class WebViewBridge(val webView: ReaderWebView, urlParam: String, parametersParam: String) :
    WebviewActionHandler(urlParam, parametersParam) {

    override fun onRouteUrl(url: String) {
        webView.listener?.onUrlChanged(url)
    }

    override fun onCloseWebview() {
        webView.listener?.onClose()
    }

    override fun onShowCmp(parameters: HashMap<String, Any>) {
        webView.listener?.onParametersReceived(parameters)
    }

    override fun onUpdateConsent(parameters: HashMap<String, Any>) {
        webView.listener?.onPageAction(parameters)
    }

    override fun onTrackEvent(parameters: HashMap<String, Any>) {
        webView.listener?.onDataReceived(parameters)
    }

    override fun onWebviewReady() {
        // Cancels the timeout task posted by loadHtml, then hands the view to the visibility
        // manager.
        webView.removeCallbacks(webView.delayedTask)
        webView.webviewVisibilityManager?.setWebview(webView, false)
    }

    override fun dispatchAction(url: String, parameters: HashMap<String, Any>) {
        // Base handling runs first, then the view's action handler, which lets subscribe actions
        // reach SubscriptionActionRouter.
        super.dispatchAction(url, parameters)
        webView.actionHandler?.dispatchAction(url, parameters)
    }

    override fun onSetOptOut(optOut: Boolean) {
        webView.listener?.onLoadingChanged(optOut)
    }
}
