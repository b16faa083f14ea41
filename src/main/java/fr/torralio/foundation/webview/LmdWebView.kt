/*
 * Extends the platform WebView with JavaScript, DOM storage, file access and media autoplay turned
 * on, and routes page events to host-supplied listeners. setupWebView installs the JavaScript
 * bridge and a chrome client that reports load progress, hands fullscreen video views to
 * fullscreenCallback and grants protected-media playback to origins matching a regex. Assigning
 * urlOpenerInterface installs a client that sends every navigation to the opener, lets
 * requestInterceptor replace responses and reports page completion. Status changes go straight to
 * statusListener. Set urlParam, parametersParam and defaultInterfaceName before calling
 * setupWebView, because they are read when it runs.
 */
package fr.torralio.foundation.webview

import android.annotation.SuppressLint
import android.content.MutableContextWrapper
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.StyleRes
import java.util.Arrays
import java.util.regex.Pattern
import logging.Logger
import visibility.WebviewVisibilityManager
import webview.AppVariablesInjector
import webview.DefaultAppVariablesInjector
import webview.WebviewJsBridge

abstract class LmdWebView
@JvmOverloads
constructor(
    context: MutableContextWrapper,
    @StyleRes styleRes: Int
) :
    WebView(context, null, 0, styleRes) {

    open var webviewVisibilityManager: WebviewVisibilityManager? = null

    // Assigning a non-null opener replaces webViewClient with a new UrlOpenerWebViewClient;
    // assigning null leaves the current client in place.
    var urlOpenerInterface: UrlOpener? = null
        set(value) {
            field = value
            value?.let {
                webViewClient = UrlOpenerWebViewClient(it)
            }
        }

    var actionHandler: ActionHandler? = null
    var statusListener: StatusListener? = null
    var requestInterceptor: RequestInterceptor? = null

    // Read only when webInterface is assigned, so renaming it later does not move a bridge that is
    // already registered.
    var defaultInterfaceName: String = "LMDAndroid"
    var urlParam: String = "action"
    var parametersParam: String = "parameters"

    var baseUrl: String = ""

    // Set through setFullscreenCustomViewCallback and read by CustomWebChromeClient when a
    // fullscreen view is shown or hidden.
    private var fullscreenCallback: FullscreenCustomViewCallback? = null

    val currentStatus: WebViewStatus = WebViewStatus.Initial

    open var appsVarsInterface: AppsVarsInterface? = null
        get() = field
        set(value) {
            field = value
            // appsVarsInterface is read before the injector is assigned
            appVariablesInjector = DefaultAppVariablesInjector(context).also { appsVarsInterface }
        }

    // appsVarsInterface is read before the injector is assigned
    open var appVariablesInjector: AppVariablesInjector =
        DefaultAppVariablesInjector(context).also { appsVarsInterface }

    open var webInterface: WebviewJsBridge? = null
        // A non-null bridge is exposed to page scripts under defaultInterfaceName; null registers
        // nothing.
        @SuppressLint("AddJavascriptInterface")
        set(value) {
            value?.let {
                addJavascriptInterface(it, defaultInterfaceName)
            }
        }

    // The status is only passed on to the listener, so with no listener it is dropped.
    private fun setStatus(value: WebViewStatus) {
        statusListener?.onStatusChanged(value)
    }

    @SuppressLint("SetJavaScriptEnabled")
    open fun setupWebView(webviewAllowedOrigin: String?) {
        webInterface = LmdWebViewBridge(this, urlParam, parametersParam)

        webChromeClient = CustomWebChromeClient(webviewAllowedOrigin)

        settings?.apply {
            javaScriptEnabled = true
            allowFileAccess = true
            cacheMode = WebSettings.LOAD_DEFAULT
            domStorageEnabled = true
            mediaPlaybackRequiresUserGesture = false
        }

        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        // Uses a hardware layer so that video and animated content is composited on the GPU.
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    fun dispatchAction(url: String, parameters: HashMap<String, Any>) {}

    fun setFullscreenCustomViewCallback(callback: FullscreenCustomViewCallback) {
        fullscreenCallback = callback
    }

    inner class UrlOpenerWebViewClient(private val urlOpener: UrlOpener) : WebViewClient() {

        /**
         * Every URL goes to the opener, and returning true stops the WebView from loading it
         * itself.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            urlOpener.open(url)
            return true
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            request?.url?.toString()?.let {
                urlOpener.open(it)
                return true
            }
            // Reached only when the request or its URL is null.
            return super.shouldOverrideUrlLoading(view, request)
        }

        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?
        ): WebResourceResponse? {
            // The default response is fetched first and then offered to the interceptor; a
            // non-null result leaves the method early through the inline lambda, otherwise the
            // default response is returned.
            return super.shouldInterceptRequest(view, request).also {
                request?.url?.let { uri ->
                    requestInterceptor
                        ?.intercept(
                            uri = uri,
                            response = it
                        )
                        ?.let {
                            return it
                        }
                }
            }
        }

        override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
            return super.shouldInterceptRequest(view, url).also { response ->
                val uri = if (url != null) Uri.parse(url) else null
                uri?.let {
                    requestInterceptor
                        ?.intercept(
                            uri = it,
                            response = response
                        )
                        ?.let {
                            return it
                        }
                }
            }
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)

            // Only this client reports Finished, so completion is reported only once a url opener
            // has been assigned.
            setStatus(WebViewStatus.Finished)
        }
    }

    inner class CustomWebChromeClient(private val webviewAllowedOrigin: String?) : WebChromeClient() {

        /**
         * Holds the view currently shown fullscreen; null means nothing is shown.
         */
        private var customView: View? = null
        private var customViewCallback: CustomViewCallback? = null

        override fun getDefaultVideoPoster(): Bitmap? {
            // Any exception from the platform default is turned into a null poster.
            return try {
                super.getDefaultVideoPoster()
            } catch (e: java.lang.Exception) {
                null
            }
        }

        @SuppressLint("InlinedApi")
        override fun onShowCustomView(customView: View, callback: CustomViewCallback) {
            // A second show request while a view is already up hides the current one and does not
            // show the new view.
            if (this.customView != null) {
                onHideCustomView()
                return
            }

            this.customView = customView
            customViewCallback = callback

            fullscreenCallback?.onCustomViewShown(customView)
        }

        @SuppressLint("InlinedApi")
        override fun onHideCustomView() {
            customView = null

            // Tells the WebView the fullscreen view is gone before the host is told to take it
            // down.
            customViewCallback?.onCustomViewHidden()
            customViewCallback = null

            fullscreenCallback?.onCustomViewHidden()
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // Progress values come straight from the platform, from 0 to 100.
            setStatus(WebViewStatus.Progress(newProgress))
        }

        override fun onPermissionRequest(request: PermissionRequest?) {
            val origin = request?.origin
            val resources = request?.resources

            // Requests with no origin, no resources or no configured pattern fall through to the
            // default handling.
            if (origin == null || resources == null) {
                super.onPermissionRequest(request)
            } else if (webviewAllowedOrigin == null) {
                super.onPermissionRequest(request)
            } else {
                var allowedOrigin = false

                try {
                    // find() accepts a match anywhere in the host, so a pattern without anchors
                    // can match part of a longer host name; an invalid pattern is logged and
                    // treated as not allowed.
                    allowedOrigin = Pattern.compile(webviewAllowedOrigin)
                        .matcher(origin.host.toString()).find()
                } catch (e: Exception) {
                    Logger.error(e)
                }

                Logger.debug("Webview onPermissionRequest allowed: $allowedOrigin")

                if (!allowedOrigin) {
                    super.onPermissionRequest(request)
                } else {
                    val grantedArrayList = ArrayList<String>()

                    // Only protected-media IDs are granted and all other resources are left out,
                    // so a request without one is granted an empty list.
                    for (resource in resources) {
                        if (resource == PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID) {
                            grantedArrayList.add(resource)
                        }
                    }

                    val grantedArray = grantedArrayList.toTypedArray()

                    Logger.debug(
                        "Webview onPermissionRequest grant for ${Arrays.toString(grantedArray)}"
                    )
                    request?.grant(grantedArray)
                }
            }
        }
    }

    // Progress carries the percentage, while Initial and Finished have no data.
    sealed class WebViewStatus {
        object Initial : WebViewStatus()
        object Finished : WebViewStatus()
        data class Progress(val progress: Int) : WebViewStatus()
    }

    interface AppsVarsInterface

    interface FullscreenCustomViewCallback {
        fun onCustomViewShown(view: View)
        fun onCustomViewHidden()
    }

    interface RequestInterceptor {
        /**
         * Returning null keeps the WebView's default response, and any other value replaces it.
         */
        fun intercept(uri: Uri, response: WebResourceResponse?): WebResourceResponse?
    }

    interface StatusListener {
        fun onStatusChanged(status: WebViewStatus)
    }

    // Receives each URL the page navigates to once installed through urlOpenerInterface.
    interface UrlOpener {
        fun open(url: String)
    }

    interface ActionHandler {
        fun dispatchAction(action: String, parameters: HashMap<String, Any>)
    }
}
