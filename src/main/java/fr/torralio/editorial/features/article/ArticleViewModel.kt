/*
 * Loads one editorial article, turns it into HTML page state for a web view, and keeps the
 * screen's bottom bar in step with it. Loading runs on the io dispatcher combined with a private
 * Job: the cached copy is used first, and the network flow is collected only when there is none.
 * Each result goes through applyArticleContent, which posts Content or Error states on
 * articleState. bottomBarActions follows articleState as a mediator, and one-shot events go out
 * through uiEvent and playerStatusFlow. Observers on the module configuration, the audio player
 * and the ads are registered at construction and must be removed in onCleared.
 */
package fr.torralio.editorial.features.article

import android.app.Activity
import android.content.MutableContextWrapper
import android.webkit.WebView

import androidx.fragment.app.Fragment
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.advertising.error.ErrorBuilder
import app.article.ArticleActionView
import audio.AudioPlayerEvent
import app.auth.UserInfoService
import app.conf2.AppConfiguration
import app.editorial.EditorialErrorFactory
import app.editorial2.ArticleService
import launch.AppLaunchInfoHelper
import app.readhistory.ReadArticlesService
import app.webview3.WebviewService
import analytics.events.EditorialAnalyticsDataService
import analytics2.Analytics
import device.CoroutinesDispatcherProvider
import editorial.AudioPlayerConfiguration
import editorial.EditorialAds
import editorial.EditorialModuleConfiguration
import editorial.article.ui.EventStateHolder
import editorial.article.ui.FavoriteType
import editorial.article.ui.ReadHistorySaveCoroutine
import editorial.article.ui.TextToSpeechDisabledReason
import editorial.bottombar.BottomBarConfiguration
import editorial.bottombar.EditorialBottomBarState
import favorites.FavoritesService
import keyvalue.KeyValue
import extensions.secondsSince
import timeutils.secondsToMillis
import fragment.visibility.PagerVisibilityManager
import fragment.visibility.WebviewViewModel
import webview.ApplicationVarsService

import com.fenrabex.fr.R

import fr.torralio.editorial.EditorialContent
import fr.torralio.editorial.features.article.bottombar.AlternateEditionsBottomBarAction
import fr.torralio.editorial.features.article.bottombar.FavoriteEditorialBottomBarAction
import fr.torralio.editorial.features.article.bottombar.OfferArticleEditorialBottomBarAction
import fr.torralio.editorial.features.article.bottombar.TTSEditorialBottomBarAction
import fr.torralio.editorial.features.article.services.api.model.AlternateEditions
import fr.torralio.editorial.features.article.services.api.model.ArticleContent
import fr.torralio.foundation.visibility.AppVisibilityHelper
import fr.torralio.foundation.webview.LmdWebView

import java.lang.ref.WeakReference
import java.util.Date

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Passes its web view service, analytics, visibility helpers, tracking key, rank and fragment up
 * to WebviewViewModel, which calls back into createWebView, getWebViewReference and
 * setWebViewReference.
 */
class ArticleViewModel internal constructor(
    dispatcher: CoroutinesDispatcherProvider,
    val lmdEditorialModuleConfiguration: EditorialModuleConfiguration,
    val lmdEditorialAudioplayerConfiguration: AudioPlayerConfiguration,
    val bottomBarConfiguration: BottomBarConfiguration,
    val lmdEditorialAds: EditorialAds,
    private val articleService: ArticleService,
    internal val readArticlesService: ReadArticlesService,
    internal val favoritesService: FavoritesService,
    val errorBuilder: ErrorBuilder,
    internal val applicationVarsService: ApplicationVarsService,
    private val articleApplicationVarsService: ArticleAnalyticsParams,
    private val userInfoService: UserInfoService,
    private val analytics: Analytics,
    internal val editorialAnalyticsDataService: EditorialAnalyticsDataService,
    appLaunchInfoHelper: AppLaunchInfoHelper,
    private val appVisibilityHelper: AppVisibilityHelper,
    pagerVisibilityManager: PagerVisibilityManager,
    fragment: Fragment,
    fragmentRank: Int,
    trackingKey: String?,
    val editorialContent: EditorialContent,
    val autoRefresh: Boolean,
    internal val webviewService: WebviewService
) : WebviewViewModel(
    webviewService,
    analytics,
    appLaunchInfoHelper,
    appVisibilityHelper,
    pagerVisibilityManager,
    trackingKey,
    fragmentRank,
    fragment
) {
    /**
     * Time of the last content applied; reloadArticleIfNeeded compares the elapsed time since it
     * with the article's reloadInterval.
     */
    private var lastLoadDate: Date? = null
    /**
     * Set at the start of every loadArticle call, whether or not the load succeeds.
     */
    internal var lastRefreshDate: Date? = null
    internal var articleContent: ArticleContent? = null
    /**
     * Set by the ads observer and cleared on the next visible event, so that event skips one ads
     * refresh.
     */
    internal var reloadPending: Boolean = false
    /**
     * Raised by refreshArticle; the module listener clears it instead of refreshing, so one
     * configuration change after a refresh is absorbed.
     */
    internal var refreshRequested: Boolean = false

    /**
     * Held weakly so this view model does not keep the activity alive after it is destroyed.
     */
    private val activityReference: WeakReference<Activity> = WeakReference(fragment.requireActivity())

    private var webViewReference: WeakReference<WebView>?

    init {
        // Runs after activityReference is set, because property initializers and init blocks run
        // in declaration order and createWebView reads that reference.
        @Suppress("TooGenericExceptionCaught")
        webViewReference = try {
            WeakReference(createWebView())
        } catch (exception: Exception) {
            // The web view could not be created, no reference is kept
            null
        }
    }

    /**
     * Coroutines launched with ioContext take this Job as their parent in place of the
     * viewModelScope job, so onCleared has to cancel it explicitly.
     */
    private val coroutineContext: CompletableJob = Job()
    internal val ioContext: CoroutineContext = dispatcher.io + coroutineContext

    /**
     * The article screen state. It is written with postValue from io coroutines and with value
     * only from main-thread coroutines.
     */
    internal val articleState = MutableLiveData<ArticleContent2>()
    /**
     * Starts with the configured actions and is then fed from articleState through the source
     * added in init.
     */
    val bottomBarActions = MediatorLiveData<EditorialBottomBarState>()
    /**
     * Starts with CloseClicked, so a new collector always receives a value at once.
     */
    internal val playerStatusFlow =
        MutableStateFlow(EventStateHolder(ArticleSharingEvent.CloseClicked))
    /**
     * Has no replay and no buffer, so an emit with no collector is dropped, and an emit with
     * collectors suspends until they receive it.
     */
    internal val uiEvent = MutableSharedFlow<ArticleUiEvent>()

    /**
     * Both configurations are ignored; any configuration change triggers a refresh. Trace: the
     * first change refreshes and raises refreshRequested, and the next change only lowers it
     * again.
     */
    private val moduleListener: (AppConfiguration, AppConfiguration) -> Unit = { _, _ ->
        viewModelScope.launch {
            if (!refreshRequested) {
                refreshArticle()
            } else {
                refreshRequested = false
            }
        }
    }

    /**
     * Relays every player event into articleState from a viewModelScope coroutine, whatever thread
     * the player calls from.
     */
    private val audioPlayerListener: (AudioPlayerEvent) -> Unit = { audioPlayerStatus ->
        viewModelScope.launch { articleState.postValue(ArticleContent2.UpdateAudioPlayer(audioPlayerStatus)) }
    }

    private val adsRefreshListener: () -> Unit = {
        reloadPending = true
    }

    /**
     * The three observers registered here are removed in onCleared. Without that, the
     * configuration objects would keep this view model reachable.
     */
    init {
        lmdEditorialModuleConfiguration.addConfObserver(moduleListener)
        lmdEditorialAudioplayerConfiguration.addAudioPlayerObserver(audioPlayerListener)
        lmdEditorialAds.addObserver(adsRefreshListener)

        // The first state is Idle, followed by either the cached article or the network load.
        viewModelScope.launch(ioContext) {
            articleState.postValue(ArticleContent2.Idle)

            fragment.activity
            val content = articleService.fetchCachedContent(editorialContent)
            if (content != null) {
                lastLoadDate = Date()
                articleContent = content
                // A cached copy is treated as fresh: it is stamped with the current time and
                // paywallMethodNetworkWorking is set to true.
                applyArticleContent(
                    ArticleActionView(
                        lastUpdate = Date().time,
                        paywallMethodNetworkWorking = true,
                        data = content
                    )
                )
            } else {
                // postLight false means the loader is shown first.
                loadArticle(editorialContent, false)
            }
        }

        bottomBarActions.postValue(
            EditorialBottomBarState(bottomBarConfiguration.actions())
        )
        // Every value posted on articleState is handed to a StateChangeObserver bound to this view
        // model. As with any MediatorLiveData, sources are observed only while bottomBarActions
        // has an active observer.
        val stateChangeObserver = StateChangeObserver(this)
        bottomBarActions.addSource(
            articleState,
            FunctionObserverAdapter(stateChangeObserver)
        )
    }

    /**
     * Suspends until the content flow completes. Each emitted value goes to an
     * ArticleContentCollector that holds this view model and the postLight flag. A light load
     * (postLight true) skips the loader event.
     */
    internal suspend fun loadArticle(content: EditorialContent, postLight: Boolean) {
        lastRefreshDate = Date()
        if (!postLight) uiEvent.emit(ArticleUiEvent.ShowLoader)
        articleService.loadContent(content).collect(ArticleContentCollector(this, postLight))
    }

    /**
     * Records the content and load time before deciding between Content and Error, so a later
     * reload check or bottom bar update sees this article even when its template cannot be
     * resolved.
     */
    internal fun applyArticleContent(articleActionView: ArticleActionView) {
        val newContent = articleActionView.data
        lastLoadDate = Date()
        articleContent = newContent

        newContent.favorites?.id?.let {
            // The favorite check moves to the main thread, so setting value is allowed there. Its
            // state and the Content posted below are delivered separately, so their order is not
            // fixed by this method.
            viewModelScope.launch {
                val isFavorite = favoritesService.isFavorite(it)
                val state = if (isFavorite) {
                    TextToSpeechState.FavoriteStatus.Favorite
                } else {
                    TextToSpeechState.FavoriteStatus.NotFavorite
                }
                articleState.value =
                    ArticleContent2.UpdateTextToSpeechState(
                        ttsFavoriteState = state,
                        updateFavorite = true
                    )
            }
        }

        val moduleConf = lmdEditorialModuleConfiguration
        val webviewTemplates = moduleConf.getWebViewTemplates()

        // A null result means no template matched the article, and the screen receives a
        // content-unavailable error instead.
        val htmlContent = newContent.resolveTemplateContent(webviewTemplates)
        if (htmlContent == null) {
            val errorResult = EditorialErrorFactory.contentUnavailableError(errorBuilder)
            articleState.postValue(ArticleContent2.Error(errorResult))
        } else {
            val baseUrl = moduleConf.getWebViewBaseUrl()
            // The article's own base URL takes precedence over the module's; when both are
            // missing, an empty string is used.
            val webViewBaseUrl = newContent.baseUrl ?: baseUrl ?: ""
            val templateVars = newContent.templateVars
            val sharing = newContent.share
            val textToSpeech = newContent.textToSpeechContent

            // Cases: no text-to-speech block, or enabled false, gives AUDIO_UNAVAILABLE. Enabled
            // with no track map gives AUDIO_NOT_YET_AVAILABLE. A map whose media_url is a
            // non-empty String gives Enabled. A map with that value missing, empty or not a String
            // gives OnlyForSubscribers.
            val textToSpeechState: TextToSpeechState = if (textToSpeech == null) {
                TextToSpeechState.Disabled(
                    reason = TextToSpeechDisabledReason.AUDIO_UNAVAILABLE,
                    audioTrackMap = null
                )
            } else {
                val enabled = textToSpeech.enabled
                val audioTrackMap = textToSpeech.audioTrackMap
                when {
                    !enabled -> TextToSpeechState.Disabled(
                        reason = TextToSpeechDisabledReason.AUDIO_UNAVAILABLE,
                        audioTrackMap = audioTrackMap
                    )
                    enabled && audioTrackMap == null -> TextToSpeechState.Disabled(
                        reason = TextToSpeechDisabledReason.AUDIO_NOT_YET_AVAILABLE,
                        audioTrackMap = audioTrackMap
                    )
                    // The map is non-null here, because a null map makes the condition false and
                    // the previous branch has already taken that case, so checkNotNull cannot
                    // throw.
                    enabled && !(audioTrackMap?.get("media_url") as? String).isNullOrEmpty() -> TextToSpeechState.Enabled(
                        audioTrackMap = checkNotNull(audioTrackMap)
                    )
                    else -> TextToSpeechState.OnlyForSubscribers(
                        textToSpeech.subscription
                    )
                }
            }

            articleState.postValue(
                ArticleContent2.Content(
                    articleActionView = articleActionView,
                    htmlContent = htmlContent,
                    baseUrl = webViewBaseUrl,
                    templateVars = templateVars,
                    sharing = sharing,
                    textToSpeechState = textToSpeechState
                )
            )
        }
    }

    /** How long the article may take to report being ready before it is shown anyway (ms). */
    internal fun getLoadDelay(content: ArticleContent): Long =
        content.webviewReadyTimeout?.let(::secondsToMillis)
            ?: lmdEditorialModuleConfiguration.webviewReadyTimeOut()?.let(::secondsToMillis)
            ?: 500L

    /**
     * Rebuilds the bar from the configured actions on every call and then adjusts only the actions
     * that are present, so any missing action type is silently skipped.
     */
    internal fun updateBottomBarActions(
        audioPlayerStatus: AudioPlayerEvent?,
        textToSpeechState: TextToSpeechState?,
        isFavorite: Boolean,
        alternateEditions: AlternateEditions?
    ) {
        val newActions = bottomBarConfiguration.actions().toMutableList()
        val ttsEnabled: Boolean = textToSpeechState is TextToSpeechState.Enabled
        // True only when the enabled track map holds an id that is a String. Text-to-speech that
        // is disabled or for subscribers only never counts as played.
        val currentArticlePlayed: Boolean =
            (textToSpeechState as? TextToSpeechState.Enabled)?.audioTrackMap?.get(
                "id"
            ) is String

        var isCurrentArticleInPlayer = false
        // Example: a Ready player and a track map with the String id "a1" mark the text-to-speech
        // action as playing; any other player event leaves it false.
        if (audioPlayerStatus is AudioPlayerEvent.Ready) {
            if (currentArticlePlayed) {
                isCurrentArticleInPlayer = true
            }
        }
        newActions.firstOrNull { it is FavoriteEditorialBottomBarAction }
            ?.let { it as FavoriteEditorialBottomBarAction }
            ?.apply { this.isFavorite = isFavorite }
        newActions.firstOrNull { it is OfferArticleEditorialBottomBarAction }
            ?.let { it as OfferArticleEditorialBottomBarAction }
            ?.apply { isEnabled = articleContent?.element?.isPremium ?: false }
        newActions.firstOrNull { it is TTSEditorialBottomBarAction }
            ?.let { it as TTSEditorialBottomBarAction }
            ?.apply {
                isCurrentArticlePlaying = isCurrentArticleInPlayer
                isEnabled = ttsEnabled
            }
        bottomBarConfiguration.refresh()
        bottomBarConfiguration.refresh()
        // Enabled only when the en edition map has a non-null deeplink value; a missing map or key
        // disables it.
        val alternateEditionEnabled = alternateEditions?.en?.get("deeplink") != null
        newActions.firstOrNull { it is AlternateEditionsBottomBarAction }
            ?.let { it as AlternateEditionsBottomBarAction }
            ?.apply { isEnabled = alternateEditionEnabled }

        // postValue lets this be called from any thread.
        bottomBarActions.postValue(EditorialBottomBarState(newActions))
    }

    internal fun buildSearchQuery(
        isHome: Boolean,
        platformXtcr: HashMap<String, Any>? = null,
        infoPrivateSub: HashMap<String, Any>? = null,
        valuePerf: String? = null,
        themeXtcr: String? = null,
        editorialXtcr: String? = null,
        publicationDate: String? = null,
        premium: Boolean? = null,
        extraParams: Map<String, Any>? = null,
        querySearchEnum: ArticleSearchEvent = ArticleSearchEvent.CloseSearch
    ): LinkedHashMap<String, Any?> {
        // The arguments are passed on by position, with a null placed fourth, so their order must
        // match buildAnalyticsParams.
        return articleApplicationVarsService.buildAnalyticsParams(
            isHome,
            platformXtcr,
            infoPrivateSub,
            null,
            valuePerf,
            themeXtcr,
            editorialXtcr,
            publicationDate,
            premium,
            extraParams,
            querySearchEnum
        )
    }

    /** Renders the article's [html] template with its application variables and its [templateVars]. */
    internal fun buildArticleHtml(
        content: ArticleContent,
        html: String,
        initiatedBySwipe: Boolean,
        deeplink: String?,
        analyticsSource: String?,
        loadingStartDate: String?,
        renderingStartDate: String?,
        loadedFromCache: Boolean,
        templateVars: Map<String, Any>?,
        querySearchEnum: ArticleSearchEvent
    ): String {
        // The arguments go to buildSearchQuery by position. The favorites and read-status maps are
        // copied into HashMap<String, Any> to fit its parameter types.
        val params = buildSearchQuery(
            initiatedBySwipe,
            HashMap<String, Any>(buildFavoritesMap(content.favorites?.statusIds)),
            HashMap<String, Any>(buildReadStatusMap(content.readHistory?.statusIds)),
            deeplink,
            analyticsSource,
            loadingStartDate,
            renderingStartDate,
            loadedFromCache,
            null,
            querySearchEnum
        )
        // A null templateVars is replaced by an empty map.
        return applicationVarsService.applyTemplate(html, params, templateVars.orEmpty())
    }

    /** Adds the article to the user's selections or removes it ([add]), then tells the screen the new state. */
    internal fun updateFavorite(type: FavoriteType, elementId: String?, add: Boolean, source: KeyValue) {
        // The explicit id wins over the loaded article's favorites id. With neither available,
        // nothing is changed and no event is sent.
        val id = elementId ?: articleContent?.favorites?.id ?: return
        viewModelScope.launch {
            if (add) favoritesService.addToSelections() else favoritesService.removeFromSelections()
            val isFavorite = favoritesService.isFavorite(id)
            // The second flag tells whether the outcome matches the request. Example: add true
            // followed by isFavorite true gives true; add false with the article still a favorite
            // gives false.
            playerStatusFlow.emit(
                EventStateHolder(ArticleSharingEvent.UpdatedFavorite(isFavorite, isFavorite == add, type))
            )
        }
    }

    /**
     * Each id is synced through updateSelection before it is read. A null list gives an empty map,
     * and duplicate ids keep the last value read.
     */
    fun buildFavoritesMap(favoriteRefList: List<String>?): HashMap<String, Boolean> {
        val favoritesMap = HashMap<String, Boolean>()
        favoriteRefList?.forEach {
            favoritesService.updateSelection(it)
            favoritesMap[it] = favoritesService.isFavorite(it)
        }

        return favoritesMap
    }

    fun buildReadStatusMap(readRefList: List<String>?): HashMap<String, Boolean> {
        val readStatusMap = HashMap<String, Boolean>()
        readRefList?.forEach {
            // A null answer from isRead counts as not read.
            val isRead = readArticlesService.isRead(it) == true
            readStatusMap[it] = isRead
        }
        return readStatusMap
    }

    /**
     * Needs the element URL, the analytics data and a default sharing configuration; if any of
     * them is missing, no sharing event is launched.
     */
    fun offerArticle() {
        articleContent?.element?.url?.let { url ->
            val analyticsData = articleContent?.analyticsData ?: return@let
            val sharingConfiguration =
                articleContent?.offeredArticle?.sharingConfigurations?.defaultConfiguration
                    ?: return@let
            // EmitSharingEventAction is the coroutine body itself and receives this view model to
            // emit through.
            viewModelScope.launch(
                block = EmitSharingEventAction(url, analyticsData, sharingConfiguration, this)
            )
        }
    }

    fun refreshArticle() {
        // Set before launching, so a configuration change that arrives during the refresh does not
        // start a second one.
        refreshRequested = true
        viewModelScope.launch(ioContext) {
            activityReference.get()
            // Follows the same cache-first path as construction.
            val content = articleService.fetchCachedContent(editorialContent)
            if (content != null) {
                lastLoadDate = Date()
                articleContent = content
                applyArticleContent(
                    ArticleActionView(
                        lastUpdate = Date().time,
                        paywallMethodNetworkWorking = true,
                        data = content
                    )
                )
            } else {
                loadArticle(editorialContent, false)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops every coroutine started with ioContext, including loads and read-history saves
        // still running.
        coroutineContext.cancel()
        lmdEditorialAudioplayerConfiguration.removeAudioPlayerObserver(audioPlayerListener)
        lmdEditorialModuleConfiguration.removeConfObserver(moduleListener)
        lmdEditorialAds.removeObserver(adsRefreshListener)
    }

    override fun onWebviewVisibilityChanged() {
        // Acts only when the page becomes visible; becoming hidden does nothing.
        if (isVisible) {
            viewModelScope.launch {
                // reloadArticleIfNeeded launches its own coroutine and returns at once, so the
                // steps below are not held up by a reload.
                reloadArticleIfNeeded()

                // Launched on viewModelScope with ioContext rather than as a child of this
                // coroutine, so onCleared's Job cancellation is what stops it.
                viewModelScope.launch(ioContext, block = ReadHistorySaveCoroutine(this@ArticleViewModel))

                // With auto refresh, ads are refreshed unless a refresh is already pending
                if (autoRefresh) {
                    if (reloadPending) {
                        reloadPending = false
                    } else {
                        lmdEditorialAds.refreshScheme()
                    }
                }

                // Sent on every visible event, after the reload check, read-history save and ads
                // decision have been started.
                playerStatusFlow.emit(
                    EventStateHolder(ArticleSharingEvent.RetryClicked)
                )
            }
        }
    }

    /**
     * The activity comes through MutableContextWrapper, whose base context can be swapped later
     * with setBaseContext without recreating the web view.
     */
    override fun createWebView(): LmdWebView {
        val activityContext = activityReference.get()
        val mutableContextWrapper = MutableContextWrapper(activityContext)

        val webview =
            ArticleWebView(mutableContextWrapper, R.style.LMDEditorial_Base_EditorialContentStyle)
        webview.loadRunnable = androidx.lifecycle.a_2(webview, 7)
        return webview
    }

    /**
     * Does nothing without a reloadInterval or a previous load. Example: with an interval of 300
     * and 400 elapsed since the last load, a light load starts with no loader.
     */
    private suspend fun reloadArticleIfNeeded() {
        articleContent?.metadata?.reloadInterval?.let { reloadInterval ->
            if (lastLoadDate?.secondsSince()?.let { it >= reloadInterval } == true) {
                viewModelScope.launch(ioContext) {
                    loadArticle(editorialContent, postLight = true)
                }
            }
        }
    }

    /**
     * Returns the reference stored by the init block, which is null if the web view could not be
     * created, or the one last given to setWebViewReference.
     */
    override fun getWebViewReference(): WeakReference<WebView>? = webViewReference

    /**
     * Replaces the reference kept since construction; the view model then uses the new reference
     * instead.
     */
    override fun setWebViewReference(webViewReference: WeakReference<WebView>?) {
        this.webViewReference = webViewReference
    }
}
