/*
 * Loads article HTML into a web view, attaching bridge, core-action, URL-opening and status
 * handlers built on itself, then posts `loadRunnable` after a delay. `WebViewListener` is the
 * callback interface for page status, visibility, audio, navigation, modal and reading-history
 * events. Touch handling keeps the gesture in this view until scrolling reaches an edge or the
 * view stops consuming it, then lets parents intercept again.
 */
package fr.torralio.editorial.features.article

import android.annotation.SuppressLint
import android.content.MutableContextWrapper
import android.view.MotionEvent
import fr.torralio.editorial.features.modal.data.Modal
import fr.torralio.foundation.webview.LmdWebView
import org.json.JSONObject
import extensions.evaluateJavascript
import java.util.ArrayList
import java.util.HashMap

internal class ArticleWebView : LmdWebView, LmdWebView.ActionHandler {
    var loadRunnable: androidx.lifecycle.a_2? = null
    /**
     * Vertical offset used by `scrollToPendingAnchor`; the horizontal offset there is always 0.
     */
    var scrollPosition: Int = 0
    var listener: WebViewListener? = null

    interface WebViewListener {
        fun onStatusChanged(status: LmdWebView.WebViewStatus)
        fun onVisibilityChanged(visible: Boolean)
        fun onAudioPlay(id: String?)
        fun applyCmpConfiguration(parameters: HashMap<String, Any>)

        fun onRefreshRequested()
        fun onLoginRequested()
        fun onSubscribeRequested(parameters: HashMap<String, Any>)
        fun onShareRequested(parameters: HashMap<String, Any>)
        fun onContentLoaded()
        fun onUrlOpened(url: String)
        fun onItemSelected(id: String)
        fun onItemOpened(id: String)
        fun onElementClicked(elementId: String)
        fun onWebviewAction(action: WebviewAction?)
        fun onNoOp()
        fun onModalAction(modal: Modal, action: WebviewAction?)

        fun onAudioTracksChanged(sourceName: String?, audioTrackMap: HashMap<String, Any>)
        fun onReadHistoryUpdated(ids: ArrayList<String>)
        fun onItemsHidden(ids: ArrayList<String>)
    }

    constructor(context: MutableContextWrapper, defStyleAttr: Int) : super(context, defStyleAttr)

    fun loadArticle(delay: Long, html: String, articleId: String?) {
        // Both keys are set before `setupWebView` and before `ArticleCoreActionHandler` is built,
        // because that handler receives them.
        urlParam = ACTION
        parametersParam = PARAMETERS
        super.setupWebView(articleId)
        webviewVisibilityManager?.clearWebview()
        actionHandler = ArticleBridgeHandler(this)
        webInterface = ArticleCoreActionHandler(this, urlParam, parametersParam)
        urlOpenerInterface = UrlOpenHandler(this)
        statusListener = WebViewStatusHandler(this)
        // Handlers are assigned before this call so they are in place when the page starts
        // loading.
        loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null)
        // `delay` is in milliseconds, as `postDelayed` expects.
        postDelayed(loadRunnable, delay)
    }

    /** Scrolls back to the position kept when the article was left. */
    fun scrollToPendingAnchor() {
        scrollTo(0, scrollPosition)
    }

    fun updateApplicationVars(vars: Map<String, Any?>?) {
        // A null map gives a null value, so the script becomes `lmd.updateApplicationVars(null)`;
        // a map such as a=1 becomes `lmd.updateApplicationVars({"a":1})`.
        val applicationVars = vars?.let { JSONObject(it) }
        evaluateJavascript("lmd.updateApplicationVars($applicationVars)")
    }

    // Always intercepts, so child views never receive touch events
    override fun onInterceptTouchEvent(motionEvent: MotionEvent): Boolean {
        return true
    }

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        // Once scrolling is clamped at an edge, parents may intercept again, so an outer scroller
        // can take over the gesture.
        if (clampedX || clampedY) {
            requestDisallowInterceptTouchEvent(false)
        }
    }

    // Keeps parents from intercepting while this view consumes the gesture
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        requestDisallowInterceptTouchEvent(true)
        // `apply` returns the same result; if super did not consume the event, parents may
        // intercept again.
        return super.onTouchEvent(event).apply {
            if (!this) requestDisallowInterceptTouchEvent(false)
        }
    }

    companion object {
        private const val ACTION = "action"
        private const val PARAMETERS = "parameters"
    }
}
