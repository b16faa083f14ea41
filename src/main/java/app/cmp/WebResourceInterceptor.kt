/*
 * Passes each intercepted web resource to the module configuration while the fragment is added.
 * Otherwise it returns null, since requireContext needs an attached context.
 */
package app.cmp

import android.net.Uri
import android.webkit.WebResourceResponse
import fr.torralio.foundation.webview.LmdWebView

internal class WebResourceInterceptor(private val fragment: CmpDialogFragment) : LmdWebView.RequestInterceptor {

    override fun intercept(url: Uri, response: WebResourceResponse?): WebResourceResponse? {
        return if (fragment.isAdded) {
            fragment.moduleConfiguration.handleWebResource(fragment.requireContext(), url, response)
        } else {
            null
        }
    }
}
