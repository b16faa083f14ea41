package app.webview

import fr.torralio.foundation.webview.LmdWebView

/**
 * Javascript bridge to receive external urls calls from the web source
 */
class UrlOpenerBridge(val webView: ReaderWebView) : LmdWebView.UrlOpener {
    override fun open(url: String) {
        webView.listener?.onUrlChanged(url)
    }
}
