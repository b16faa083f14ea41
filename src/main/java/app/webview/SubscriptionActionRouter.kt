/*
 * Passes only the two subscribe action names to onSubscribeRequested; every other action is
 * ignored.
 */
package app.webview

import fr.torralio.foundation.webview.LmdWebView

class SubscriptionActionRouter(val webView: ReaderWebView) : LmdWebView.ActionHandler {

    override fun dispatchAction(url: String, parameters: HashMap<String, Any>) {
        if (url == "subscription.subscribe" || url == "subscribe") {
            webView.listener?.onSubscribeRequested(url, parameters)
        }
    }
}
