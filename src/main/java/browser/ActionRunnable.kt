/*
 * Forwards a JavaScript bridge action, tagged with the page's current URL, to the fragment's
 * custom browser interface once the posted runnable runs.
 */
package browser

import androidx.fragment.app.FragmentActivity

internal class ActionRunnable(
    private val fragment: BrowserFragment,
    private val activity: FragmentActivity,
    private val action: String,
    private val parameters: HashMap<String, Any>,
) : Runnable {

    override fun run() {
        val webViewUrl = fragment.webView?.url
        // If the web view is gone or has no URL yet, the action is dropped without notice.
        if (webViewUrl != null) {
            fragment.customBrowserInterface.runAction(
                fragmentActivity = activity,
                sourceUrl = webViewUrl,
                action = action,
                params = parameters,
            )
        }
    }
}
