/*
 * Web view that loads an HTML string and connects the bridge, action router, URL opener and status
 * listener, passing page events to one WebViewListener. loadHtml performs this setup and posts
 * delayedTask after the timeout; the bridge cancels that task when the page reports it is ready.
 */
package app.webview

import android.content.MutableContextWrapper
import com.batch.android.c0.i_2
import extensions.evaluateJavascript
import fr.torralio.foundation.webview.LmdWebView
import org.json.JSONObject

/**
 * Internal LMDWebView wrapper
 * Send command to the internal js bridge
 */
class ReaderWebView(mutableContextWrapper: MutableContextWrapper, defStyle: Int)  : LmdWebView(mutableContextWrapper, defStyle) {

    companion object {
        const val INITIAL_STATE = 0
    }

    var listener: WebViewListener? = null
    /**
     * Must be assigned before loadHtml, which posts it; WebViewBridge removes the same instance.
     */
    var delayedTask: i_2? = null

    interface WebViewListener {
        fun onPageAction(parameters: HashMap<String, Any>)
        fun onLoadingChanged(isLoading: Boolean)
        fun onDataReceived(parameters: HashMap<String, Any>)
        fun onUrlChanged(url: String)
        fun onParametersReceived(parameters: HashMap<String, Any>)
        fun onSubscribeRequested(action: String, datas: HashMap<String, Any>)
        fun onClose()
    }

    fun loadHtml(timeout: Long, value: String, webviewSdkVersion: String?) {
        // These names are set before setupWebView, and urlParam and parametersParam are also
        // passed to WebViewBridge below.
        defaultInterfaceName = "LMDAndroid"
        urlParam = "action"
        parametersParam = "parameters"
        super.setupWebView(webviewSdkVersion)
        webviewVisibilityManager?.clearWebview()
        actionHandler = SubscriptionActionRouter(this)
        webInterface = WebViewBridge(this, urlParam, parametersParam)
        urlOpenerInterface = UrlOpenerBridge(this)
        statusListener = WebViewStatusListener()
        loadDataWithBaseURL(baseUrl, value, "text/html", "UTF-8", null)
        // Runs the delayed task after the timeout unless the web content reports being ready before
        postDelayed(delayedTask, timeout)

    }

    fun updateAppVars(data: Map<String, Any>?) {
        var jsonObject: JSONObject? = null
        try {
             if (data != null) {
                 jsonObject = JSONObject(data)
             }
        }
        catch (e: Exception) { }
        // When data is null or conversion throws, jsonObject stays null and the script receives
        // the literal null.
        this.evaluateJavascript("lmd.updateApplicationVars($jsonObject)")
    }
}
