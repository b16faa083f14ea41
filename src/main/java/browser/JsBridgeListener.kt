/*
 * Receives actions from the JavaScript bridge and posts each one to the web view's queue as an
 * ActionRunnable, so it runs on the view's thread.
 */
package browser

import app.webview2.JsActionBridge

internal class JsBridgeListener(
    private val fragment: BrowserFragment
) : JsActionBridge.ActionListener {

    override fun onAction(action: String, parameters: HashMap<String, Any>) {
        // Nothing is posted if the fragment is detached or has no web view.
        fragment.activity?.let { activity ->
            fragment
                .webView
                ?.post(
                    ActionRunnable(fragment, activity, action, parameters)
                )
        }
    }
}
