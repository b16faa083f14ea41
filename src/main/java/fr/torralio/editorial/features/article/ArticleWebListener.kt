/*
 * Routes callbacks from the article web view to the owning ArticleFragment and its services. It
 * drives the loading indicator, tracks analytics, opens schemes and URLs, controls the audio
 * player and pushes read-history status back into the page. The listener keeps no state of its
 * own: every callback reads the fragment's current view model, services and web view at the moment
 * it runs. Some callbacks launch coroutines in the view model's scope, so that work follows the
 * view model's lifetime rather than the listener's.
 */
package fr.torralio.editorial.features.article

import analytics.tags.BooleanAction
import analytics.tags.GenericAnalyticsEvent
import analytics.tags.parseProviderTags
import android.os.Looper
import fr.torralio.editorial.features.modal.data.Modal
import fr.torralio.foundation.webview.LmdWebView
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import editorial.article.ui.ArticleIdSaveCoroutine
import editorial.article.ui.WebviewActionRecorder
import org.json.JSONObject
import extensions.evaluateJavascript
import java.util.ArrayList
import java.util.HashMap

internal class ArticleWebListener(private val fragment: ArticleFragment) : ArticleWebView.WebViewListener {

    override fun onStatusChanged(status: LmdWebView.WebViewStatus) {
        // Initial shows the loader and Progress toggles it by a threshold. Finished changes
        // nothing, so the last Progress value seen decides whether the loader ends shown or
        // hidden.
        when (status) {
            is LmdWebView.WebViewStatus.Initial -> fragment.showLoading()
            is LmdWebView.WebViewStatus.Finished -> {
                // No-op
            }
            is LmdWebView.WebViewStatus.Progress -> {
                // The comparison is strict: at 75 the loader stays visible and at 76 it hides. A
                // later value at or below 75, as on a reload, shows it again.
                if (status.progress > 75) {
                    fragment.hideLoading()
                } else {
                    fragment.showLoading()
                }
            }
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        fragment.viewModel.trackAnalyticsEvent(BooleanAction(visible), fragment.navigationInfo)
    }

    override fun onRefreshRequested() {
        fragment.lmdEditorialModuleConfiguration.refresh()
    }

    override fun onLoginRequested() {
        fragment.lmdEditorialSchemeService.notifyObservers(fragment.activity, fragment)
    }

    override fun onSubscribeRequested(parameters: HashMap<String, Any>) {
        fragment.activity?.let {
            // Nothing runs while the fragment has no activity. A null navigationInfo or key
            // becomes an empty string through orEmpty, so the call still happens.
            fragment.lmdEditorialSchemeService.openExternalUrl(it, fragment.navigationInfo?.key.orEmpty())
        }
    }

    override fun onShareRequested(parameters: HashMap<String, Any>) {
        val analyticsData = parseProviderTags(parameters)

        // The safe cast turns a missing or non-string "source" entry into a null name, which is
        // passed to mapToSource as is.
        val sourceName = parameters["source"] as? String
        val source = fragment.lmdEditorialModuleConfiguration.mapToSource(sourceName)

        val articleAnalyticsData = fragment.viewModel.articleContent?.analyticsData
        // Page-provided tags are combined with the article's own analytics data, which is null
        // when no article content is loaded.
        val analyticsEvent = GenericAnalyticsEvent(analyticsData, articleAnalyticsData)

        fragment.viewModel.trackAnalyticsEvent(analyticsEvent, source)
    }

    override fun onContentLoaded() {
        fragment.viewModel.run {
            // Saving is skipped when either articleContent or its analyticsData is absent.
            articleContent?.analyticsData?.let {
                editorialAnalyticsDataService.saveTeaserAnalytics(it)
            }
        }
    }

    override fun onUrlOpened(url: String) {
        Looper.getMainLooper().isCurrentThread
        // check throws IllegalStateException off the main thread before any scheme is opened.
        check(Looper.getMainLooper().isCurrentThread) { "This method must be called on the main thread." }

        fragment.lmdEditorialSchemeService.openScheme(fragment.activity, url, fragment.navigationInfo)
    }

    override fun onItemSelected(id: String) {
        fragment.lmdEditorialModuleConfiguration.onFavoritesUnavailable()
    }

    override fun onItemOpened(id: String) {
        fragment.lmdEditorialModuleConfiguration.onFavoritesUnavailable()
    }

    override fun onElementClicked(elementId: String) {
        with(fragment.viewModel) {
            // Runs on the view model's ioContext, which keeps the save off the calling thread and
            // cancels it with the view model.
            viewModelScope.launch(ioContext) {
                ArticleIdSaveCoroutine(this@with, elementId)()
            }
        }
    }

    override fun onWebviewAction(action: WebviewAction?) {
        // The boolean from saveAction decides the path. The native screen is opened and the
        // article refreshed only when it is true.
        val isForwardToNative = fragment.lmdEditorialNavigationService.saveAction(action)
        if (isForwardToNative) {
            fragment.lmdEditorialNavigationService.openWebviewAction()
            fragment.viewModel.refreshArticle()
        }
    }

    override fun onNoOp() {
        // No op
    }

    override fun onModalAction(modal: Modal, action: WebviewAction?) {
        // No dispatcher is given, so this uses viewModelScope's default context.
        fragment.viewModel.viewModelScope.launch {
            WebviewActionRecorder(fragment, action, modal)()
        }
    }

    override fun onReadHistoryUpdated(ids: ArrayList<String>) {
        val readHistoryStatus = fragment.viewModel.buildReadStatusMap(ids.toList())

        // JSONObject serializes the status map into the argument of the page's JavaScript
        // function. Nothing is sent while the web view is null.
        fragment.articleWebView?.evaluateJavascript("lmd.updateReadHistoryStatus(${JSONObject(readHistoryStatus)})")
    }

    override fun onItemsHidden(ids: ArrayList<String>) {
        fragment.lmdEditorialModuleConfiguration.onFavoritesUnavailable()
    }

    override fun onAudioPlay(id: String?) {
        fragment.lmdEditorialModuleConfiguration.mapToSource(id)
        fragment.lmdEditorialAudioplayerConfiguration.stop()
    }

    override fun onAudioTracksChanged(sourceName: String?, audioTrackMap: HashMap<String, Any>) {
        fragment.lmdEditorialModuleConfiguration.mapToSource(sourceName)
        fragment.lmdEditorialAudioplayerConfiguration.setAudioTrackMap(audioTrackMap)
    }

    override fun applyCmpConfiguration(parameters: HashMap<String, Any>) {
        fragment.lmdEditorialDeeplinkConfiguration.setParameters(parameters)
    }
}
