/*
 * Web view request interceptor that lets the module configuration handle each resource request and
 * returns whatever response it produces.
 */
package editorial.article.ui

import android.net.Uri
import android.webkit.WebResourceResponse
import fr.torralio.editorial.features.article.ArticleFragment
import fr.torralio.foundation.webview.LmdWebView

class WebResourceInterceptor(
    private val fragment: ArticleFragment,
) : LmdWebView.RequestInterceptor {
    override fun intercept(url: Uri, webResourceResponse: WebResourceResponse?): WebResourceResponse? {
        // requireContext would throw on a detached fragment, so this returns null instead.
        return if (!fragment.isAdded) null else {
            fragment.lmdEditorialModuleConfiguration.handleWebResource(
                fragment.requireContext(),
                url,
                webResourceResponse,
            )
        }
    }
}
