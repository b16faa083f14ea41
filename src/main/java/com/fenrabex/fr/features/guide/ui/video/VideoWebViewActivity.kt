package com.fenrabex.fr.features.guide.ui.video

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.fenrabex.fr.R
import com.fenrabex.fr.core.state.DataState
import com.fenrabex.fr.core.state.EmptyState
import com.fenrabex.fr.core.state.ErrorState
import com.fenrabex.fr.core.state.LoadingState
import com.fenrabex.fr.features.guide.presentation.video.VideoModelView
import com.fenrabex.fr.features.guide.presentation.video.VideoViewModel
import com.fenrabex.fr.features.guide.presentation.video.VideoViewModelFactory
import dagger.android.AndroidInjection as AppInjector
import com.fenrabex.fr.utils.ui.ErrorDisplayUtils
import analytics2.Analytics
import analytics2.AnalyticsParams
import analytics2.DisplayEvent

import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.HashMap

import javax.inject.Inject

/**
 * This activity displays a video in a webview.
 */
class VideoWebViewActivity : FragmentActivity() {

    // region Dependencies

    /**
     * The view model factory.
     */
    @Inject
    lateinit var viewModelFactory: VideoViewModelFactory

    /**
     * The analytics dispatcher.
     */
    @Inject
    lateinit var analytics: Analytics

    // endregion

    /**
     * The program id.
     */
    private var selectionId: Long = 0

    /**
     * The video webview.
     */
    private var webView: WebView? = null

    /**
     * View to display a progress bar while the content is loading.
     */
    private var spinner: ProgressBar? = null

    /**
     * A map which holds the cached views used by this activity.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * The video script / url to display.
     */
    private var scriptUrl: String = ""

    /**
     * The source of the video.
     */
    private var source: VideoSource = VideoSource.OTHER

    /**
     * Loads the video from its source.
     */
    private fun loadContent() {
        // The template lives in the companion object, so it is read from assets once per process
        // and shared by all instances. A failed read caches an empty string, which is never null,
        // so the read is not retried until the process restarts.
        if (videoTemplate == null) {
            videoTemplate = try {
                val inputStream = assets.open("video_template.html")
                val size = inputStream.available()
                val buffer = ByteArray(size)
                inputStream.read(buffer)
                inputStream.close()
                String(buffer)
            } catch (e: IOException) {
                ""
            }
        }

        // Only DIGITEKA sources are embedded raw. Every other source is URL-encoded and
        // HTML-escaped before going into the iframe.
        val videoHtml: String = when (source) {
            VideoSource.DIGITEKA -> {
                if (scriptUrl.contains("generic/iframe")) {
                    "<div><iframe SRC=\"$scriptUrl\" border=\"0\"></iframe></div>"
                } else {
                    // This check keeps an already wrapped value from being wrapped twice. It
                    // matters because scriptUrl is overwritten below, and that wrapped value is
                    // what later loads and the saved state see.
                    if (!scriptUrl.contains("<script type=")) {
                        scriptUrl = "<script type=\"text/javascript\" src=\"$scriptUrl\"></script>"
                    }
                    "<div class=\"video\">$scriptUrl</div>"
                }
            }
            else -> "<div><iframe SRC=\"" + Html.escapeHtml(try {
                URLEncoder.encode(scriptUrl, "UTF-8")
            } catch (ignored: UnsupportedEncodingException) {
                scriptUrl
            }) + "\" border=\"0\"></iframe></div>"
        }

        // Every "[[SCRIPT]]" placeholder in the template is replaced by the generated markup.
        val html: String = videoTemplate!!.replace("[[SCRIPT]]", videoHtml)

        // A new client is attached on each load, and its init shows the spinner again. The spinner
        // must exist in the layout or this line throws.
        webView?.webViewClient = ProgressWebViewClient(spinner!!)
        webView?.loadData(html, "text/html; charset=utf-8", "utf-8")
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppInjector.inject(this)

        setContentView(R.layout.activity_web_view)

        // Saved state wins over intent extras. Both are read with the keys written in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            readArguments(savedInstanceState)
        } else if (intent != null) {
            val extras: Bundle? = intent.extras
            if (extras != null) {
                readArguments(extras)
            }
        }

        webView = findViewById(R.id.detail_webview) as WebView?
        spinner = findViewById(R.id.spinner) as ProgressBar?
        webView?.setBackgroundColor(Color.BLACK)

        webView?.settings?.javaScriptEnabled = true
        webView?.settings?.javaScriptCanOpenWindowsAutomatically = true
        webView?.settings?.useWideViewPort = true
        webView?.settings?.loadWithOverviewMode = true
        webView?.settings?.domStorageEnabled = true

        // Content loads straight away only when a URL is already known. Otherwise the page waits
        // for a DataState from the view model.
        if (!TextUtils.isEmpty(scriptUrl)) {
            loadContent()
        }

        // The view model.
        val viewModel = ViewModelProvider(this, viewModelFactory).get(VideoViewModel::class.java)
        viewModel.launch(selectionId)
        viewModel.state.observe(this, Observer { state ->
            when (state) {
                is ErrorState -> {
                    ErrorDisplayUtils.showError(this, getString(R.string.load_error))
                    (findCachedView(R.id.spinner) as ProgressBar).visibility = View.GONE
                }
                is EmptyState -> {}
                is LoadingState -> (findCachedView(R.id.spinner) as ProgressBar)
                        .visibility = View.VISIBLE
                is DataState -> {
                    // The cast throws if the model is not a VideoModelView. Data from the view
                    // model always switches the source to DIGITEKA, whatever came in the
                    // arguments.
                    val videoModel = state.model as VideoModelView
                    scriptUrl = videoModel.url
                    source = VideoSource.DIGITEKA
                    loadContent()

                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        webView?.destroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("script_url", scriptUrl)
        // The source is stored by ordinal, so reordering VideoSource changes what is restored.
        outState.putInt("src", source.ordinal)
        outState.putLong("selection_id", selectionId)
    }

    override fun onResume() {
        super.onResume()
        // This fires on every resume, including a return from the background, not only on first
        // display.
        analytics.trackEvent(DisplayEvent("guide_video", AnalyticsParams()), null)
    }

    /**
     * Reads the arguments which can be provided either in the saved state
     * or in the intent and sets the content accordingly.
     * @param arguments The activity arguments.
     */
    private fun readArguments(arguments: Bundle) {
        scriptUrl = arguments.getString("script_url", "")
        // An ordinal outside the enum range throws here.
        source = VideoSource.values()[arguments.getInt("src", VideoSource.OTHER.ordinal)]
        selectionId = arguments.getLong("selection_id", 0)
    }

    /**
     * Gets and caches the views used by this activity.
     * @param resource The view id.
     * @return The view.
     */
    private fun findCachedView(resource: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![resource]
        if (view == null) {
            view = findViewById(resource)
            viewCache!![resource] = view
        }
        return view
    }

    /**
     * A web view client linked to a progress bar which will be
     * displayed by default and which can be adjusted using events
     * coming from the webview.
     */
    private inner class ProgressWebViewClient(private val progressBar: ProgressBar) : WebViewClient() {
        init {
            progressBar.visibility = View.VISIBLE
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            progressBar.visibility = View.GONE
        }
    }

    /**
     * The source of the video.
     */
    enum class VideoSource {
        /**
         * Order matters because values are saved and restored by ordinal.
         */
        DIGITEKA, OTHER
    }

    companion object {

        /**
         * The video player template in which the video script is inserted.
         */
        private var videoTemplate: String? = null
    }
}
