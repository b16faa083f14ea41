/*
 * Shows the page named by the "url" argument in a WebView, with the toolbar's navigation click
 * handled by NavigationClickListener.
 */
package account.signin

import android.content.Context
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import app.base.LayoutFragment
import app.deeplink.AppNavigator
import dagger.android.support.AndroidSupportInjection
import com.google.android.material.appbar.MaterialToolbar
import com.fenrabex.fr.R
import javax.inject.Inject

class WebViewFragment : LayoutFragment() {

    override fun getLayoutResId(): Int = R.layout.fragment_webview

    @Inject lateinit var appNavigator: AppNavigator

    private var toolbar: MaterialToolbar? = null
    private var webView: WebView? = null

    override fun onAttach(context: Context) {
        // Injection precedes super.onAttach so appNavigator is set before later callbacks.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar = view.findViewById(R.id.toolbar)
        webView = view.findViewById(R.id.webview)
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView?.webViewClient = WebViewClient()
        // getString with a default yields null only when arguments itself is null, so the fallback
        // load below runs only for a fragment created without arguments.
        if (arguments?.getString("url", "")?.also {
            webView?.loadUrl(it)
        } == null) {
            webView?.loadUrl("")
        }
        toolbar?.setNavigationOnClickListener(NavigationClickListener(this, 1))
    }
}
