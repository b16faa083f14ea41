/*
 * Ignores every action; ActionWebView installs it as the fallback handler.
 */
package webview.bridge

import fr.torralio.foundation.webview.LmdWebView

internal class NoOpActionHandler : LmdWebView.ActionHandler {
    override fun dispatchAction(url: String, parameters: HashMap<String, Any>) {}
}
