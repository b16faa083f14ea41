/*
 * Passes URLs opened by the page to the ActionWebView listener on the main thread, unless the view
 * is disposed.
 */
package webview.bridge

import fr.torralio.foundation.webview.LmdWebView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class UrlOpener(
    private val webView: ActionWebView
) : LmdWebView.UrlOpener {

    override fun open(url: String) {
        if (webView.disposed) return
        // Other schemes, such as mailto:, are silently dropped.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            GlobalScope.launch(Dispatchers.Main) { webView.listener?.onUrlOpened(url) }
        }
    }
}
