/*
 * A web view that loads HTML content and routes page actions, status changes and opened URLs to a
 * single Listener through bridge objects created on each load. Those bridge objects check disposed
 * and stop forwarding once it is set, and loadContent clears it again. A timeout runnable is
 * posted on load and removed when the page reports it is ready.
 */
package webview.bridge

import android.annotation.SuppressLint
import android.content.MutableContextWrapper
import android.view.View
import fr.torralio.foundation.webview.LmdWebView

@SuppressLint("ViewConstructor")
class ActionWebView @JvmOverloads constructor(
    context: MutableContextWrapper,
    defStyleAttr: Int = DEFAULT_FLAG,
) : LmdWebView(context, defStyleAttr), LmdWebView.ActionHandler {

    var listener: Listener? = null
    var disposed = false
    /**
     * Posted by loadContent after the timeout delay and removed by WebViewBridge when the page
     * sends webviewReady.
     */
    var timeoutRunnable: Runnable? = null
    private companion object {
        private const val DEFAULT_FLAG = 0
    }

    fun loadContent(timeout: Long, content: String, urlParam: String?) {
        disposed = false
        this.urlParam = "action"
        this.parametersParam = "parameters"

        setupWebView(urlParam)

        webviewVisibilityManager?.clearWebview()
        // Actions that WebViewBridge does not recognise fall through to this handler, which drops
        // them.
        actionHandler = NoOpActionHandler()
        webInterface = WebViewBridge(webView = this@ActionWebView, urlParam = this.urlParam, parametersParam = this.parametersParam)
        urlOpenerInterface = UrlOpener(this)
        statusListener = StatusListenerAdapter(this)

        loadDataWithBaseURL(baseUrl, content, "text/html", "UTF-8", null)

        // Cancelled by the bridge once the page reports it is ready
        postDelayed(timeoutRunnable, timeout)
    }

    interface Listener {
        fun onConsentUpdated(parameters: HashMap<String, Any>)
        fun onStatusChanged(status: LmdWebView.WebViewStatus)
        fun onOptOutChanged(enabled: Boolean)
        fun onTrackEvent(parameters: HashMap<String, Any>)
        fun onClose()
        fun onVisible()
        fun onReady()
        fun onUrlOpened(url: String)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Only this view itself becoming visible counts; visibility changes of ancestor views are
        // ignored.
        if (changedView === this && visibility == View.VISIBLE) {
            listener?.onVisible()
        }
    }
}
