package visibility

import fr.torralio.foundation.webview.LmdWebView

/** Tells a webview page whether it is visible and active, once the webview is attached. */
interface WebviewVisibilityManager {

    fun setWebview(webview: LmdWebView, animate: Boolean)

    fun clearWebview()
}
