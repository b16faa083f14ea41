package app.webview2

import android.webkit.WebResourceRequest
import androidx.fragment.app.FragmentActivity

/**
 * What the in-app browser asks the application: the actions its pages send through the js bridge and the links
 * the application opens itself instead of the browser.
 */
interface BrowserInterface {

    /** Runs an action that the page at [sourceUrl] sent. */
    fun runAction(fragmentActivity: FragmentActivity, sourceUrl: String, action: String, params: HashMap<String, Any>)

    /** True when the application opened [url] itself (the browser must not load it). */
    fun shouldOverrideUrl(activity: FragmentActivity, url: String): Boolean

    /** As [shouldOverrideUrl], for a request of the web view. */
    fun shouldOverrideRequest(activity: FragmentActivity, request: WebResourceRequest): Boolean
}
