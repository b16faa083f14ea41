/*
 * Forwards web view status changes to the ActionWebView listener, dropping them once the view is
 * disposed.
 */
package webview.bridge

import fr.torralio.foundation.webview.LmdWebView

class StatusListenerAdapter(
    private val webView: ActionWebView
) : LmdWebView.StatusListener {

    override fun onStatusChanged(status: LmdWebView.WebViewStatus) {
        if (webView.disposed) return
        webView.listener?.onStatusChanged(status)
    }
}
