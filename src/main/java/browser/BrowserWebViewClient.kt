/*
 * Hands link navigation in the fragment's web view to the custom browser interface, which decides
 * whether each load is overridden. The URL overload and the request overload follow the same rule.
 */
package browser

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

internal class BrowserWebViewClient(
    private val fragment: BrowserFragment
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        val fragmentActivity = fragment.activity
        return if (url != null && fragmentActivity != null) {
            // When links are disabled, returning false lets the WebView load the link itself
            // instead of asking the interface.
            if (!fragment.linkDisabled) {
                fragment.customBrowserInterface.shouldOverrideUrl(fragmentActivity, url)
            } else {
                false
            }
        } else {
            // With no URL or no attached activity, the default WebViewClient decision applies.
            super.shouldOverrideUrlLoading(view, url)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val fragmentActivity = fragment.activity
        return if (request != null && fragmentActivity != null) {
            if (!fragment.linkDisabled) {
                fragment.customBrowserInterface.shouldOverrideRequest(fragmentActivity, request)
            } else {
                false
            }
        } else {
            super.shouldOverrideUrlLoading(view, request)
        }
    }
}
