/*
 * Sends web view resource requests to the repository's local resources handler, returning null
 * when the fragment is not added, which also keeps requireContext from throwing, or when the
 * repository has no handler.
 */
package subscription.ui

import android.net.Uri
import android.webkit.WebResourceResponse
import fr.torralio.foundation.webview.LmdWebView

internal class WebResourceInterceptor(private val fragment: SubscriptionSettingsFragment) : LmdWebView.RequestInterceptor {
    override fun intercept(url: Uri, webResourceResponse: WebResourceResponse?): WebResourceResponse? {
        if (!fragment.isAdded) return null
        return fragment.subscriptionRepository.localResourcesUriHandler?.handleWebResource(
            fragment.requireContext(),
            url,
            webResourceResponse,
        )
    }
}
