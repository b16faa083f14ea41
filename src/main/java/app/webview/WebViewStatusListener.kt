/*
 * Status listener that ignores every status change.
 */
package app.webview

import fr.torralio.foundation.webview.LmdWebView

class WebViewStatusListener  : LmdWebView.StatusListener {
    override fun onStatusChanged(status: LmdWebView.WebViewStatus) {
    }

}
