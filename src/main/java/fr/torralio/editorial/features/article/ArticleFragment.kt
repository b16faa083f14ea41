/*
 * Displays one editorial article in a web view supplied by the view model, inside a
 * swipe-to-refresh layout that also holds a loader, an error layout, a fullscreen container and a
 * Compose bottom bar. onAttach builds the dependencies from the component and sets every injected
 * field, including the view model, so it has to run before onCreateView asks the view model for
 * the web view. The argument bundle written by newInstance feeds the lazy fields; onPause writes
 * the scroll position back into it and onResume rewrites the navigation info stored there.
 * loadArticle either refreshes the vars of a detached web view that already holds the page or
 * loads freshly built HTML, while showLoading, hideLoading and showError switch between loader,
 * web view and error layout. Bottom bar taps arrive through onBottomBarAction, and fullscreen
 * video is routed through the custom view callbacks to the host.
 */
package fr.torralio.editorial.features.article

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.billingclient.api.a0_2
import dagger.internal.Preconditions
import com.google.android.material.snackbar.Snackbar
import com.pspdfkit.internal.ev
import com.fenrabex.fr.R
import fr.torralio.editorial.EditorialContent
import fr.torralio.editorial.features.article.bottombar.AlternateEditionsBottomBarAction
import fr.torralio.editorial.features.article.bottombar.EditorialBottomBarAction
import fr.torralio.editorial.features.article.bottombar.FavoriteEditorialBottomBarAction
import fr.torralio.editorial.features.article.bottombar.OfferArticleEditorialBottomBarAction
import fr.torralio.editorial.features.article.bottombar.SettingsEditorialBottomBarAction
import fr.torralio.editorial.features.article.bottombar.ShareEditorialBottomBarAction
import fr.torralio.editorial.features.article.bottombar.TTSEditorialBottomBarAction
import fr.torralio.editorial.features.article.receiver.ShareIntentChooserReceiver
import fr.torralio.editorial.features.capping.CappingDisplayHelper
import fr.torralio.editorial.features.pager.EditorialConfiguration
import fr.torralio.foundation.navigation.DeeplinkInfo
import fr.torralio.foundation.navigation.NavigationInfo
import fr.torralio.foundation.webview.LmdWebView
import fr.torralio.uikit.view.LoaderView
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.launch
import analytics.events.BaseAnalytics
import analytics.events.NavigationOrigin
import analytics.events.ShareArticleEvent
import analytics.events.WebviewAnalytics
import analytics2.ContentSectionHolder
import analytics2.ContentProvider
import app.advertising.error.AdvertisingError
import app.advertising.error.ErrorBuilder
import app.advertising.error.LmdError
import app.advertising.error.ThrowableError
import app.editorial2.CachedContentDataSource
import app.editorial2.EditorialContentFetcher
import app.editorial2.EditorialContentRepository
import app.utils.CommonUtils
import app.webview3.Refreshable
import article.di.ArticleModule
import app.article.ArticleActionView
import editorial.capping.CappingActionView
import colors.ColorResolver
import device.DeviceInfo
import editorial.ArticleConfiguration
import editorial.AudioPlayerConfiguration
import editorial.EditorialAds
import editorial.EditorialModuleConfiguration
import editorial.EditorialRouteConfiguration
import editorial.LmdEditorialSchemeService
import editorial.article.ui.ArticleFragmentInjector
import editorial.article.ui.BottomBarComposable
import editorial.article.ui.CappingActionObserver
import editorial.article.ui.EditorialStorage
import editorial.article.ui.FavoriteType
import editorial.article.ui.ScrollRefreshListener
import editorial.article.ui.TextToSpeechDisabledReason
import editorial.article.ui.WebResourceInterceptor
import editorial.bottombar.BottomBarConfiguration
import extensions.formatWithPattern
import extensions.hide
import extensions.show
import launch.AppLaunchInfoHelper
import loader.ViewLoaderType
import logging.Logger
import article.moshi.MoshiHolder
import settings.UserSettingsService
import keyvalue.KeyValue
import webview.LocalResourcesUriHandler

/**
 * Fragment article.
 */
class ArticleFragment : Fragment(), ContentProvider, ContentSectionHolder,
    LmdWebView.FullscreenCustomViewCallback, Refreshable {

    /**
     * Contract the hosting context must implement: onAttach casts the context to it and throws
     * when the cast fails, and the fullscreen callbacks forward enter and exit to it.
     */
    interface ArticleFragmentCallback {

        fun onFullscreenExit()

        fun onFullscreenEnter()
    }

    /**
     * Set in onAttach, so onCustomViewShown and onCustomViewHidden fail with an uninitialized
     * property error if the web view calls them before the fragment is attached.
     */
    private lateinit var callback: ArticleFragmentCallback

    /**
     * Created in onCreate; the observer is attached to the live data in onResume and removed in
     * onPause, so it receives updates only while the fragment is resumed.
     */
    lateinit var observerActionView: CappingActionObserver
    lateinit var cappingActionView: MutableLiveData<CappingActionView>

    /**
     * Bound in onCreateView from the inflated layout; reading any of these views before that
     * throws UninitializedPropertyAccessException.
     */
    internal lateinit var swipeRefreshLayout: SwipeRefreshLayout
    internal lateinit var containerArticleView: FrameLayout
    private lateinit var loaderView: LoaderView
    private lateinit var coordinatorContainer: CoordinatorLayout
    private lateinit var fullscreenViewContainer: FrameLayout
    private lateinit var viewStatusLayout: ViewStatusLayout
    private lateinit var bottomBarComposeView: ComposeView

    /**
     * Holds a source only for the duration of setNavigationInfo, which ends by setting it back to
     * null; navigationInfo returns this field.
     */
    private var displaySource: KeyValue? = null

    /**
     * Both keep the last value passed to setNavigationInfo, including the null passed from
     * onPause; loadArticle passes the value of articleDisplaySource to the HTML builder as the
     * source name.
     */
    var lastDisplaySource: KeyValue? = null
    var articleDisplaySource: KeyValue? = null

    /**
     * Null when getWebView threw or returned something other than an ArticleWebView, so every use
     * goes through a safe call.
     */
    internal var articleWebView: ArticleWebView? = null

    /**
     * State of the text-to-speech feature of the article.
     */
    internal var ttsState: TextToSpeechState? = null

    /**
     * Read for the first time in onAttach to build ArticleModule; a fragment created without the
     * "editorial_content" argument fails there with an IllegalStateException.
     */
    private val editorialContent: EditorialContent by lazy {
        arguments?.getParcelable<EditorialContent>("editorial_content")
            ?: error("Should have an article id")
    }

    /**
     * May be null, since newInstance stores a nullable pager key.
     */
    private val pagerKeyLazy = lazy {
        arguments?.getString("pager_key")
    }

    /**
     * Throws when the fragment has no arguments at all; a missing key yields 0 from Bundle.getInt.
     */
    private val positionLazy = lazy { checkNotNull(arguments) { "" }.getInt("arg_position") }
    /**
     * Defaults to false when there are no arguments or the flag was never stored.
     */
    private val enableAdsInterstitialLazy = lazy {
        arguments?.getBoolean("editorial.enable_ads_interstitial") ?: false
    }
    /**
     * Read by loadArticle, onCreateView and onResume to tell the view model whether the page was
     * reached by swiping.
     */
    internal val initiatedBySwipeLazy = lazy { arguments?.getBoolean("initiated_by_swipe") ?: false }

    @Inject
    lateinit var lmdEditorialModuleConfiguration: EditorialModuleConfiguration

    @Inject
    lateinit var lmdEditorialAudioplayerConfiguration: AudioPlayerConfiguration

    @Inject
    lateinit var lmdEditorialRouteConfiguration: EditorialRouteConfiguration

    @Inject
    lateinit var lmdEditorialDeeplinkConfiguration: ArticleConfiguration

    @Inject
    lateinit var lmdEditorialSchemeService: LmdEditorialSchemeService

    @Inject
    lateinit var bottomBarConfiguration: BottomBarConfiguration

    @Inject
    lateinit var lmdEditorialAdsService: EditorialAds

    @Inject
    lateinit var viewModel: ArticleViewModel

    @Inject
    lateinit var cappingDisplayHelper: CappingDisplayHelper

    @Inject
    lateinit var cappingService: AppLaunchInfoHelper

    @Inject
    lateinit var userSettingsService: UserSettingsService

    @Inject
    lateinit var errorBuilder: ErrorBuilder

    @Inject
    lateinit var audioPlayerService: LocalResourcesUriHandler

    @Inject
    lateinit var lmdEditorialNavigationService: EditorialStorage

    @Inject
    lateinit var deviceInfo: DeviceInfo

    /**
     * The loader type travels in the bundle as an ordinal and is mapped back with values(); for
     * example 0 selects the first constant, and an ordinal outside the enum range throws
     * ArrayIndexOutOfBoundsException.
     */
    val loaderTypeLazy = lazy {
        val loaderTypePosition = arguments?.getInt(
            "editorial.type_view_loader",
            ViewLoaderType.IMAGE_VIEW.ordinal
        ) ?: ViewLoaderType.IMAGE_VIEW.ordinal
        ViewLoaderType.values()[loaderTypePosition]
    }

    /**
     * Passed to both buildSearchQuery and buildArticleHtml in loadArticle so that the page
     * reflects the current search state; it starts in CloseSearch.
     */
    internal var querySearchMode: ArticleSearchEvent = ArticleSearchEvent.CloseSearch

    /**
     * Falls back to an id generated by the view model's web view service, so the first read must
     * come after onAttach has injected viewModel; onCreateView is the first reader.
     */
    override val uuid: String by lazy {
        arguments?.getString("editorial.uuid")
            ?: viewModel.webviewService.generateId(this.javaClass.simpleName)
    }

    /**
     * Added to the swipe refresh layout's view tree observer in onResume and removed in onPause.
     */
    val scrollListener = ScrollRefreshListener(this)

    /**
     * Shows the article in the web view, either by refreshing the vars of a detached web view that
     * already holds the page or by building the full HTML and loading it after the delay the view
     * model chooses.
     */
    internal fun loadArticle(
        articleActionView: ArticleActionView,
        html: String,
        applicationVars: Map<String, Any>?,
        baseUrl: String?
    ) {
        // Without a web view there is nothing to load into, so the call is ignored.
        val webView = articleWebView ?: return
        // A content without an element gives an empty id, so the result key is just
        // "ARG_MORE_ACTION_REQUEST_KEY"; onDestroyView clears the key built from the view model's
        // content id.
        val elementId = articleActionView.content.element?.id ?: ""
        // Registered on the activity's fragment manager with this fragment as lifecycle owner, so
        // results are delivered only while this fragment is started.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "ARG_MORE_ACTION_REQUEST_KEY$elementId",
            this,
            androidx.constraintlayout.core.state.a_2(this)
        )
        // Timestamp of this load with milliseconds and zone offset; it is passed to
        // buildArticleHtml, and lastRefreshDate below uses the same pattern.
        val currentDate = Date().formatWithPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ")
        val articleContent = articleActionView.content
        // The content's color is resolved against the current night mode class name; a null result
        // leaves the web view background unchanged.
        val backgroundColor = ColorResolver.resolveColor(
            articleContent.backgroundColor,
            userSettingsService.getNightModeToClassName()
        )
        if (backgroundColor != null) {
            // An IllegalArgumentException raised while applying the color is logged and the load
            // goes on instead of crashing.
            try {
                webView.setBackgroundColor(backgroundColor)
            } catch (exception: IllegalArgumentException) {
                Logger.logError(exception, "Invalid background_color for web content.")
            }
        }
        // A null base URL is stored as an empty string.
        webView.baseUrl = baseUrl ?: ""
        val webviewReference = viewModel.webviewReference
        // Reuse the content already loaded in the webview unless a reload is required
        if (webviewReference != null && webviewReference.detached && !viewModel.reloadPending) {
            // Only the application vars are pushed, built from the swipe flag, the deeplink URL
            // and the search mode; the page is not reloaded, so the loader can be hidden at once.
            webView.updateApplicationVars(
                viewModel.buildSearchQuery(
                    initiatedBySwipeLazy.value,
                    valuePerf = lmdEditorialSchemeService.getDeeplinkUrl(this),
                    querySearchEnum = querySearchMode
                )
            )
            hideLoading()
        } else {
            // Cleared before loading so that later calls can reuse the loaded page again until
            // resetContent sets it once more.
            viewModel.reloadPending = false
            val source = articleDisplaySource
            val delay = viewModel.getLoadDelay(articleContent)
            val initiatedBySwipe = initiatedBySwipeLazy.value
            val deeplink = lmdEditorialSchemeService.getDeeplinkUrl(this)
            val sourceName = source?.value
            // Null when the view model has no refresh date; otherwise formatted with the same
            // pattern as currentDate.
            val lastRefreshDate = viewModel.lastRefreshDate?.let {
                it.formatWithPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ")
            }
            // The HTML builder receives the raw HTML plus every value gathered above, with
            // isRefresh telling it whether this load comes from a refresh.
            val articleHtml = viewModel.buildArticleHtml(
                articleContent,
                html,
                initiatedBySwipe,
                deeplink,
                sourceName,
                lastRefreshDate,
                currentDate,
                articleActionView.isRefresh,
                applicationVars,
                querySearchMode
            )
            lmdEditorialModuleConfiguration.getProtectedMediaIdAllowedDomains()
            // The third argument is passed as null; the view model's delay decides when the HTML
            // is loaded.
            webView.loadArticle(delay, articleHtml, null)
        }
    }

    /**
     * INVISIBLE keeps the web view's layout space while the loader shows, whereas the error layout
     * is removed from layout with GONE.
     */
    internal fun showLoading() {
        loaderView.show()
        articleWebView?.visibility = View.INVISIBLE
        viewStatusLayout.visibility = View.GONE
    }

    /**
     * Undoes onCustomViewShown: drops the custom view, hides its container, brings back the bottom
     * bar and tells the host that fullscreen ended.
     */
    override fun onCustomViewHidden() {
        fullscreenViewContainer.removeAllViews()
        fullscreenViewContainer.hide()
        bottomBarComposeView.show()
        callback.onFullscreenExit()
    }

    /**
     * Returns displaySource, which setNavigationInfo resets to null before returning.
     */
    override val navigationInfo: KeyValue?
        get() = displaySource

    /**
     * Also stops the swipe refresh indicator, so a pull-to-refresh ends here as well as a first
     * load.
     */
    fun hideLoading() {
        swipeRefreshLayout.isRefreshing = false
        loaderView.hide()
        articleWebView?.show()
        viewStatusLayout.visibility = View.GONE
    }

    /**
     * The snackbar is created with empty text and the inflated layout is added inside its
     * SnackbarLayout; the layout's root must be a TextView, or the cast throws ClassCastException.
     */
    fun showSnackbar(message: String) {
        val snackbar = Snackbar.make(requireView(), "", Snackbar.LENGTH_LONG)
        val view = layoutInflater.inflate(R.layout.lmd_editorial_custom_snacbar, null)
        val textView = view as TextView
        textView.text = message
        textView.gravity = Gravity.CENTER_VERTICAL
        // 16 dp of padding on all four sides of the text, with the snackbar's own padding set to
        // zero so that only this padding shows.
        val padding = CommonUtils.dpToPx(16)
        textView.setPadding(padding, padding, padding, padding)
        (snackbar.view as Snackbar.SnackbarLayout).setPadding(0, 0, 0, 0)
        (snackbar.view as Snackbar.SnackbarLayout).addView(view)
        showSnackbarAboveBottomBar(snackbar)
    }

    /**
     * Without a stored configuration the fragment behaves as an article, which means the bottom
     * bar is shown and snackbars are anchored above it.
     */
    fun getEditorialConfiguration(): EditorialConfiguration {
        return arguments?.getParcelable<EditorialConfiguration>(
            "editorial.editorial_configuration"
        )
            ?: EditorialConfiguration.EditorialArticleConfiguration()
    }

    /**
     * Dispatches on the action's type; an action that matches none of the branches does nothing.
     */
    fun onBottomBarAction(action: EditorialBottomBarAction) {
        if (action is FavoriteEditorialBottomBarAction) {
            // Requests the opposite of the current favorite state, so a favorited article gets
            // false and is removed.
            viewModel.updateFavorite(FavoriteType.NATIVE, null, !action.isFavorite, NavigationOrigin)
        } else if (action is SettingsEditorialBottomBarAction) {
            val navigationInfo = NavigationInfo(null, NavigationOrigin.value, null)
            lmdEditorialSchemeService.openSettings(navigationInfo)
        } else if (action is ShareEditorialBottomBarAction) {
            val content = viewModel.articleContent
            val sharing = content?.share
            // Only the "default" share configuration is used; any missing link in content, share
            // data, configuration or URL stops the share silently.
            val configuration = sharing?.configurations?.get("default")
            var url = configuration?.url
            if (content != null && sharing != null && configuration != null && url != null) {
                // Encodes the suffix while leaving "#", "=", "?" and "&" as they are; for example
                // "?a=b c" becomes "?a=b%20c" and is appended to the URL.
                val urlParameters = Uri.encode(configuration.urlSuffix, "#=?&")
                if (urlParameters != null && !urlParameters.isBlank()) {
                    url += urlParameters
                }
                if (url.isNotEmpty()) {
                    // The share event is tracked before the chooser opens, whether or not the user
                    // completes the share.
                    val analyticsData = content.analyticsData
                    val source = NavigationOrigin
                    viewModel.trackAnalyticsEvent(ShareArticleEvent(sharing.shareEvent, analyticsData), source)
                    // Copies the analytics data into a HashMap for the receiver intent, or passes
                    // null when the content has none.
                    val analyticsMap = if (analyticsData != null) {
                        HashMap<String, Any>().apply { putAll(analyticsData) }
                    } else {
                        null
                    }
                    val receiverIntent = ShareIntentChooserReceiver.ShareIntentBuilder.buildIntent(
                        requireContext(),
                        configuration.shareCompleteEvent,
                        analyticsMap,
                        source.value
                    )
                    // Request code 0 with FLAG_ONE_SHOT and FLAG_IMMUTABLE; its IntentSender goes
                    // to createChooser, so the receiver intent fires at most once, when the user
                    // picks a target.
                    val broadcast = PendingIntent.getBroadcast(
                        requireContext(),
                        0,
                        receiverIntent,
                        PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                    )
                    // A plain-text ACTION_SEND carrying the configuration's text as title, the
                    // final URL as text and the configuration's subject.
                    val shareIntent = Intent()
                    shareIntent.action = Intent.ACTION_SEND
                    shareIntent.type = "text/plain"
                    shareIntent.putExtra(Intent.EXTRA_TITLE, configuration.text)
                    shareIntent.putExtra(Intent.EXTRA_TEXT, url)
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, configuration.subject)
                    startActivity(Intent.createChooser(shareIntent, null, broadcast.intentSender))
                }
            }
        } else if (action is OfferArticleEditorialBottomBarAction) {
            // Offering runs only when the action is enabled; otherwise a fixed French message
            // explains that the article is free to read and so cannot be offered.
            if (action.isEnabled) {
                viewModel.offerArticle()
            } else {
                showSnackbar("Cet article est accessible sans abonnement, il ne peut pas \u00eatre offert.")
            }
        } else if (action is TTSEditorialBottomBarAction) {
            // The branch follows the current text-to-speech state; a null state or an unlisted
            // subtype falls into the empty else.
            when (val state = ttsState) {
                is TextToSpeechState.Disabled -> {
                    // The message depends on the reason: AUDIO_NOT_YET_AVAILABLE says audio is
                    // coming soon, any other reason says the article has no audio version. The
                    // snackbar is built as in showSnackbar but without its gravity and padding.
                    val reason = state.reason
                    val snackbar = Snackbar.make(requireView(), "", Snackbar.LENGTH_LONG)
                    val view = layoutInflater.inflate(R.layout.lmd_editorial_custom_snacbar, null)
                    val message = if (reason == TextToSpeechDisabledReason.AUDIO_NOT_YET_AVAILABLE) {
                        "L\u2019\u00e9coute de cet article est bient\u00f4t disponible"
                    } else {
                        "Il n\u2019y a pas de version audio pour cet article"
                    }
                    (view as TextView).text = message
                    (snackbar.view as Snackbar.SnackbarLayout).setPadding(0, 0, 0, 0)
                    (snackbar.view as Snackbar.SnackbarLayout).addView(view)
                    showSnackbarAboveBottomBar(snackbar)
                }

                is TextToSpeechState.OnlyForSubscribers -> {
                    // Subscriber-only audio leads to the standalone screen instead of playback.
                    lmdEditorialSchemeService.openStandalone()
                }

                is TextToSpeechState.Enabled -> {
                    lmdEditorialAudioplayerConfiguration.getPlayerConfiguration()
                    // The track map is copied into a new HashMap and handed to the audio player
                    // configuration only when it is not null.
                    val audioData = state.audioTrackMap?.let { HashMap(it) }
                    if (audioData != null) {
                        lmdEditorialModuleConfiguration.mapToSource(NavigationOrigin.value)
                        lmdEditorialAudioplayerConfiguration.setAudioTrackMap(audioData)
                    }
                }

                else -> {}
            }
        } else if (action is AlternateEditionsBottomBarAction) {
            if (action.isEnabled) {
                // Nothing happens when the content has no alternate editions; otherwise the click
                // is reported to the bottom bar configuration first.
                val alternateEditions = viewModel.articleContent?.alternateEditions
                if (alternateEditions != null) {
                    bottomBarConfiguration.onAlternateEditionsClicked()
                    // The deeplink is read under the "deeplink" key of the en edition and must be
                    // a String; a missing or non-string value opens nothing.
                    val deeplink = alternateEditions.en?.get("deeplink") as? String
                    if (deeplink != null) {
                        lmdEditorialSchemeService.openScheme(activity, deeplink, NavigationOrigin)
                    }
                }
            } else {
                // In this branch isEnabled is false, so the snackbar shows disableDescriptionText.
                showSnackbar(if (action.isEnabled) action.descriptionText else action.disableDescriptionText)
            }
        }
    }

    /** The page is loaded again in the web view at the next load, not only updated. */
    internal fun resetContent() {
        // loadArticle reads this flag to skip the reuse path and clears it before building the new
        // HTML.
        viewModel.reloadPending = true
    }

    /**
     * Stops any refresh, swaps the loader and web view for the error layout, and passes it the
     * error's fallback message, user message and code.
     */
    fun showError(error: LmdError) {
        swipeRefreshLayout.isRefreshing = false
        loaderView.hide()
        articleWebView?.hide()
        viewStatusLayout.visibility = View.VISIBLE
        viewStatusLayout.showError(error.getFallbackMessage(), error.getUserMessage(), error.code)
    }

    /**
     * Anchoring applies only to the article configuration, the one case where
     * updateBottomBarVisibility shows the bar; otherwise the snackbar keeps its default position.
     */
    fun showSnackbarAboveBottomBar(snackbar: Snackbar) {
        if (getEditorialConfiguration() is EditorialConfiguration.EditorialArticleConfiguration) {
            snackbar.anchorView = bottomBarComposeView
        }
        snackbar.show()
    }

    /**
     * The bar is shown for the article configuration and hidden for every other configuration.
     */
    fun updateBottomBarVisibility() {
        when (getEditorialConfiguration()) {
            is EditorialConfiguration.EditorialArticleConfiguration -> {
                bottomBarComposeView.show()
                return
            }

            else -> bottomBarComposeView.hide()
        }
    }

    /**
     * The container is emptied first so it never holds two fullscreen views; the bottom bar is
     * hidden while the custom view covers the article.
     */
    override fun onCustomViewShown(customView: View) {
        fullscreenViewContainer.removeAllViews()
        fullscreenViewContainer.addView(customView)
        fullscreenViewContainer.show()
        bottomBarComposeView.hide()

        callback.onFullscreenEnter()
    }

    /**
     * Copies the source into all three fields, logs it and then clears displaySource; a null
     * source, as passed from onPause, clears lastDisplaySource and articleDisplaySource too.
     */
    override fun setNavigationInfo(source: KeyValue?) {
        displaySource = source
        lastDisplaySource = source
        articleDisplaySource = source
        Logger.log("Update display source to $source")
        displaySource = null
    }

    /**
     * Checks the host contract first, then builds and sets every injected field, so all of them
     * are ready before onCreate and onCreateView run.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = context as? ArticleFragmentCallback
            ?: throw IllegalArgumentException("Parent $context must implement ArticleFragmentCallback")

        // Build the dependencies and inject them into this fragment
        val component = a0_2.b(this)
        // Built from the arguments; reading editorialContent here is its first access, so a
        // missing content argument fails the attach.
        val articleModule = ArticleModule(
            this,
            editorialContent,
            positionLazy.value,
            pagerKeyLazy.value,
            enableAdsInterstitialLazy.value
        )
        // Each dependency follows the same steps: read it from the component, check it with
        // Preconditions, which throws NullPointerException on null, then set the field through
        // ArticleFragmentInjector.
        val moduleConfiguration = component.pageRepository
        Preconditions.checkNotNullFromComponent(moduleConfiguration)
        ArticleFragmentInjector.injectLmdEditorialModuleConfiguration(this, moduleConfiguration)
        val audioPlayerConfiguration = component.articleRepository
        Preconditions.checkNotNullFromComponent(audioPlayerConfiguration)
        ArticleFragmentInjector.injectLmdEditorialAudioplayerConfiguration(this, audioPlayerConfiguration)
        val routeConfiguration = component.sectionRepository
        Preconditions.checkNotNullFromComponent(routeConfiguration)
        ArticleFragmentInjector.injectLmdEditorialRouteConfiguration(this, routeConfiguration)
        val articleConfiguration = component.issueRepository
        Preconditions.checkNotNullFromComponent(articleConfiguration)
        ArticleFragmentInjector.injectLmdEditorialDeeplinkConfiguration(this, articleConfiguration)
        val schemeService = component.subscriptionRepository
        Preconditions.checkNotNullFromComponent(schemeService)
        ArticleFragmentInjector.injectLmdEditorialSchemeService(this, schemeService)
        val bottomBar = component.syncManager
        Preconditions.checkNotNullFromComponent(bottomBar)
        ArticleFragmentInjector.injectBottomBarConfiguration(this, bottomBar)
        val editorialAds = component.adRepository
        Preconditions.checkNotNullFromComponent(editorialAds)
        ArticleFragmentInjector.injectLmdEditorialAdsService(this, editorialAds)

        // Inputs for the view model; the same component member is read again for each consumer,
        // and each read gets its own not-null check.
        val dispatcherProvider = component.searchService
        Preconditions.checkNotNullFromComponent(dispatcherProvider)
        val viewModelModuleConfiguration = component.pageRepository
        Preconditions.checkNotNullFromComponent(viewModelModuleConfiguration)
        val viewModelAudioPlayerConfiguration = component.articleRepository
        Preconditions.checkNotNullFromComponent(viewModelAudioPlayerConfiguration)
        val viewModelBottomBarConfiguration = component.syncManager
        Preconditions.checkNotNullFromComponent(viewModelBottomBarConfiguration)
        val viewModelEditorialAds = component.adRepository
        Preconditions.checkNotNullFromComponent(viewModelEditorialAds)
        val repositoryModuleConfiguration = component.pageRepository
        Preconditions.checkNotNullFromComponent(repositoryModuleConfiguration)
        val dataSourceModuleConfiguration = component.pageRepository
        Preconditions.checkNotNullFromComponent(dataSourceModuleConfiguration)
        val dataSourceJsonParser = component.logger
        Preconditions.checkNotNullFromComponent(dataSourceJsonParser)
        // The logger member is wrapped in a MoshiHolder to serve as the parser of the fetcher
        // below.
        val dataSourceParser = MoshiHolder(dataSourceJsonParser)
        val dataSourceErrorBuilder = component.advertisingProvider
        Preconditions.checkNotNullFromComponent(dataSourceErrorBuilder)
        val dataSourceNetworkClient = component.editorialArticleNetwork
        Preconditions.checkNotNullFromComponent(dataSourceNetworkClient)
        // The fetcher and the cached data source are built from the same four kinds of input, each
        // read and checked separately.
        val articleDataSource = EditorialContentFetcher(
            dataSourceModuleConfiguration,
            dataSourceParser,
            dataSourceErrorBuilder,
            dataSourceNetworkClient
        )
        val contentModuleConfiguration = component.pageRepository
        Preconditions.checkNotNullFromComponent(contentModuleConfiguration)
        val contentJsonParser = component.logger
        Preconditions.checkNotNullFromComponent(contentJsonParser)
        val contentParser = MoshiHolder(contentJsonParser)
        val contentErrorBuilder = component.advertisingProvider
        Preconditions.checkNotNullFromComponent(contentErrorBuilder)
        val contentNetworkClient = component.editorialArticleNetwork
        Preconditions.checkNotNullFromComponent(contentNetworkClient)
        val articleContentDataSource = CachedContentDataSource(
            contentModuleConfiguration,
            contentParser,
            contentErrorBuilder,
            contentNetworkClient
        )
        val repositoryErrorBuilder = component.advertisingProvider
        Preconditions.checkNotNullFromComponent(repositoryErrorBuilder)
        // The repository combines both data sources and goes through
        // articleModule.provideArticleService, whose result is checked with
        // checkNotNullFromProvides.
        val repository = articleModule.provideArticleService(
            EditorialContentRepository(
                repositoryModuleConfiguration,
                articleDataSource,
                articleContentDataSource,
                repositoryErrorBuilder
            )
        )
        Preconditions.checkNotNullFromProvides(repository)
        val keyValue = component.localization
        Preconditions.checkNotNullFromComponent(keyValue)
        val embeddedContentComponent = component.featureSwitch
        Preconditions.checkNotNullFromComponent(embeddedContentComponent)
        val applicationVarsService = component.storageConfig
        Preconditions.checkNotNullFromComponent(applicationVarsService)
        val displaySettingsUserService = component.notificationManager
        Preconditions.checkNotNullFromComponent(displaySettingsUserService)
        // The notificationManager member is wrapped in ArticleAnalyticsParams before it reaches
        // the view model.
        val articleDisplaySettings = ArticleAnalyticsParams(displaySettingsUserService)
        val viewModelErrorBuilder = component.advertisingProvider
        Preconditions.checkNotNullFromComponent(viewModelErrorBuilder)
        val appStateService = component.remoteConfig
        Preconditions.checkNotNullFromComponent(appStateService)
        val analytics = component.hubRepository
        Preconditions.checkNotNullFromComponent(analytics)
        val analyticsDataService = component.tokenProvider
        Preconditions.checkNotNullFromComponent(analyticsDataService)
        val viewModelAppLaunchInfoHelper = component.cacheManager
        Preconditions.checkNotNullFromComponent(viewModelAppLaunchInfoHelper)
        val appVisibilityHelper = component.visibilityHelper
        Preconditions.checkNotNullFromComponent(appVisibilityHelper)
        val pagerVisibilityManager = component.articleStore
        Preconditions.checkNotNullFromComponent(pagerVisibilityManager)
        val analyticsUUIDHelper = component.consentStore
        Preconditions.checkNotNullFromComponent(analyticsUUIDHelper)
        // ArticleModule creates the view model from the dispatcher, configurations, repository and
        // services gathered above, in the order the module expects.
        val articleViewModel = articleModule.provideArticleViewModel(
            dispatcherProvider,
            viewModelModuleConfiguration,
            viewModelAudioPlayerConfiguration,
            viewModelBottomBarConfiguration,
            viewModelEditorialAds,
            repository,
            keyValue,
            embeddedContentComponent,
            applicationVarsService,
            articleDisplaySettings,
            viewModelErrorBuilder,
            appStateService,
            analytics,
            analyticsDataService,
            viewModelAppLaunchInfoHelper,
            appVisibilityHelper,
            pagerVisibilityManager,
            analyticsUUIDHelper
        )
        Preconditions.checkNotNullFromProvides(articleViewModel)
        // The view model must be set here because onCreateView calls viewModel.getWebView and the
        // lazy uuid may call its web view service.
        ArticleFragmentInjector.injectViewModel(this, articleViewModel)

        val cappingModuleConfiguration = component.pageRepository
        Preconditions.checkNotNullFromComponent(cappingModuleConfiguration)
        val cappingSchemeService = component.subscriptionRepository
        Preconditions.checkNotNullFromComponent(cappingSchemeService)
        val cappingRulesService = component.analyticsConfig
        Preconditions.checkNotNullFromComponent(cappingRulesService)
        val embeddedContentManager = component.embeddedContentManager
        Preconditions.checkNotNullFromComponent(embeddedContentManager)
        val cappingUserSettingsService = component.notificationManager
        Preconditions.checkNotNullFromComponent(cappingUserSettingsService)
        val cappingJsonParser = component.logger
        Preconditions.checkNotNullFromComponent(cappingJsonParser)
        // A new CappingDisplayHelper is built for each attach from six checked component members
        // and stored through the injector.
        ArticleFragmentInjector.injectCappingDisplayHelper(
            this,
            CappingDisplayHelper(
                cappingModuleConfiguration,
                cappingSchemeService,
                cappingRulesService,
                embeddedContentManager,
                cappingUserSettingsService,
                cappingJsonParser
            )
        )
        val appLaunchInfoHelper = component.cacheManager
        Preconditions.checkNotNullFromComponent(appLaunchInfoHelper)
        // The remaining fields follow the same read, check and inject steps, ending with
        // deviceInfo.
        ArticleFragmentInjector.injectCappingService(this, appLaunchInfoHelper)
        val settingsService = component.notificationManager
        Preconditions.checkNotNullFromComponent(settingsService)
        ArticleFragmentInjector.injectUserSettingsService(this, settingsService)
        val fragmentErrorBuilder = component.advertisingProvider
        Preconditions.checkNotNullFromComponent(fragmentErrorBuilder)
        ArticleFragmentInjector.injectErrorBuilder(this, fragmentErrorBuilder)
        val localResourcesUriHandler = component.settingsStore
        Preconditions.checkNotNullFromComponent(localResourcesUriHandler)
        ArticleFragmentInjector.injectAudioPlayerService(this, localResourcesUriHandler)
        val editorialStorage = component.userDataStore
        Preconditions.checkNotNullFromComponent(editorialStorage)
        ArticleFragmentInjector.injectLmdEditorialNavigationService(this, editorialStorage)
        val deviceInfo = component.sessionStore
        Preconditions.checkNotNullFromComponent(deviceInfo)
        ArticleFragmentInjector.injectDeviceInfo(this, deviceInfo)
    }

    /**
     * The capping live data and its observer are created once per fragment instance; onResume
     * binds them and onPause unbinds them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        cappingActionView = MutableLiveData()
        observerActionView = CappingActionObserver(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This fragment contributes no options menu items.
        setHasOptionsMenu(false)

        // Inflate the layout for this fragment
        val view = inflater.inflate(
            R.layout.lmd_editorial_fragment_content_view,
            container,
            false
        )
        // Binds the views used by the rest of the fragment; the container id comes from the R
        // class of another package.
        with(view) {
            swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout)
            containerArticleView = findViewById(R.id.container_article_view)
            loaderView = findViewById(R.id.aec_loader)
            coordinatorContainer = findViewById(fr.torralio.cmp.R.id.container)
            fullscreenViewContainer = findViewById(R.id.fullscreen_layout)
            bottomBarComposeView = findViewById(R.id.bottom_bar_compose_view)
            viewStatusLayout = findViewById(R.id.error_layout)
        }

        // A failure to get the web view is logged and shown as an error instead of crashing;
        // ViewGroup.addView rejects a null child with IllegalArgumentException, so a failed cast
        // also ends up in this catch.
        try {
            // Retrieve article view and add it in the view container
            articleWebView = viewModel.getWebView(
                uuid,
                arguments?.getString("editorial_element_id").orEmpty(),
                initiatedBySwipeLazy.value
            ) as? ArticleWebView

            containerArticleView.addView(articleWebView)
        } catch (exception: Exception) {
            Logger.logException(exception)
            val underlyingError = ThrowableError.ThrowableErrorFactory.from(errorBuilder, exception)
            // Reported with code 51, analytics tracking not opted out, and the original exception
            // wrapped as the underlying error; the views used by showError were already bound
            // above.
            showError(
                AdvertisingError(
                    errorBuilder,
                    51,
                    hashMapOf(
                        "lmd_error_opt_out_of_analytics_tracking" to false,
                        "lmd_error_underlying_error_key" to underlyingError
                    )
                )
            )
        }

        // Offset the refresh indicator below the tab layout
        if (getEditorialConfiguration() is EditorialConfiguration.EditorialTabConfiguration) {
            // The tab layout's height becomes the end offset of the refresh indicator, with a
            // start offset of 0, so the indicator stops below the tabs.
            val paddingTop =
                resources.getDimension(R.dimen.lmd_editorial_tab_layout_height).toInt()
            swipeRefreshLayout.setProgressViewOffset(false, 0, paddingTop)
        }

        // Leave room for the bottom bar when it is displayed
        val layoutParams = swipeRefreshLayout.layoutParams as? CoordinatorLayout.LayoutParams
        // 52 dp only when the bar is shown, matching updateBottomBarVisibility; other
        // configurations get 0.
        if (getEditorialConfiguration() is EditorialConfiguration.EditorialArticleConfiguration) {
            layoutParams?.bottomMargin = CommonUtils.dpToPx(52)
        } else {
            layoutParams?.bottomMargin = CommonUtils.dpToPx(0)
        }
        // make sure the height of the SwipeRefreshLayout will be recomputed
        swipeRefreshLayout.invalidate()

        return view
    }

    /**
     * Clears the view model's reference to this fragment before the fragment is destroyed.
     */
    override fun onDestroy() {
        viewModel.fragmentRef.clear()

        super.onDestroy()
    }

    /**
     * The key is built from the view model's content id with an empty id when missing, the same
     * way loadArticle builds it from the content it receives.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val id = viewModel.articleContent?.element?.id.orEmpty()
        requireActivity().supportFragmentManager.clearFragmentResultListener("ARG_MORE_ACTION_REQUEST_KEY$id")
    }

    /**
     * Reverses onResume: capping observer, helper binding and lifecycle observer are removed, the
     * navigation info is cleared and the scroll listener is detached.
     */
    override fun onPause() {
        super.onPause()

        cappingActionView.removeObserver(observerActionView)

        cappingDisplayHelper.unbindFragment(cappingActionView)

        viewLifecycleOwner.lifecycle.removeObserver(cappingDisplayHelper)

        setNavigationInfo(null)

        articleWebView?.let {
            val articleWebViewScrollPosition = it.scrollY
            // Storing the scroll offset in the arguments lets onViewCreated restore it when the
            // view is recreated.
            arguments?.putInt("internal_scroll_position", articleWebViewScrollPosition)
        }

        lmdEditorialSchemeService.onFragmentShown(this)

        swipeRefreshLayout.viewTreeObserver
            .removeOnScrollChangedListener(scrollListener)
    }

    /**
     * Maps the navigation info stored in the arguments to a source, stores a stripped copy in its
     * place, then refreshes the web view vars with its deeplink URL.
     */
    override fun onResume() {
        super.onResume()

        arguments?.getParcelable<NavigationInfo?>("lmd_navigation_controller_arg_navigation_info")?.let {
            lmdEditorialModuleConfiguration.mapToSource(it)?.let { source ->
                setNavigationInfo(source)
            }

            // Store the navigation info again with only a copy of its deeplink
            arguments?.putParcelable(
                "lmd_navigation_controller_arg_navigation_info",
                NavigationInfo(it.deeplinkInfo?.let { DeeplinkInfo.copyWithoutOpeningMode(it) }, null, null)
            )

            val params = viewModel.buildSearchQuery(
                isHome = initiatedBySwipeLazy.value,
                valuePerf = it.deeplinkInfo?.url
            )

            articleWebView?.updateApplicationVars(params)
        }

        // Observed with the fragment itself as lifecycle owner, while the helper is added to the
        // view lifecycle; both are undone in onPause.
        cappingActionView.observe(this, observerActionView)
        cappingDisplayHelper.bindFragment(cappingActionView, requireActivity())
        viewLifecycleOwner.lifecycle.addObserver(cappingDisplayHelper)

        swipeRefreshLayout.viewTreeObserver
            .addOnScrollChangedListener(scrollListener)

        // Checked on every resume, not only on the first display.
        lmdEditorialRouteConfiguration.checkRulesOnArticleOpenFromPush()
    }

    /**
     * Sets up the bottom bar content, the refresh layout, the web view hooks and the observers of
     * the view model's state and events.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bottomBarComposeView.apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, so the bar
            // is rebuilt with each new view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                BottomBarComposable(this@ArticleFragment).Content()
            }
        }

        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.lmd_editorial_color_refresh_layout_background_color)
        swipeRefreshLayout.setColorSchemeResources(R.color.lmd_editorial_color_refresh_layout_color)
        // Pull-to-refresh is allowed only when the editorial configuration enables it.
        swipeRefreshLayout.isEnabled = getEditorialConfiguration().enabled
        swipeRefreshLayout.setOnRefreshListener(ev(this, 3))

        // Restores the offset saved in onPause; a missing key yields 0, so a first display starts
        // at the top.
        val articleWebViewScrollPosition =
            arguments?.getInt("internal_scroll_position") ?: 0
        articleWebView?.scrollPosition = articleWebViewScrollPosition

        articleWebView?.setBackgroundColor(Color.TRANSPARENT)

        articleWebView?.let {
            lmdEditorialModuleConfiguration.getWebViewJSInterfaceName()
            // The JavaScript interface name is set to the fixed "LMDAndroid".
            it.defaultInterfaceName = "LMDAndroid"
        }

        // Requests, web events and fullscreen custom views of the web view are all routed back to
        // this fragment.
        articleWebView?.requestInterceptor = WebResourceInterceptor(this)
        articleWebView?.listener = ArticleWebListener(this)
        articleWebView?.setFullscreenCustomViewCallback(this)

        loaderView.setTypeViewLoader(loaderTypeLazy.value)

        updateBottomBarVisibility()

        viewStatusLayout.listener = WebViewListenerStub(this)

        // The article state follows the view lifecycle; UI events are collected only while the
        // view is at least STARTED, and only the loader events are handled here.
        viewModel.articleState.observe(viewLifecycleOwner, ArticleUiEventObserver(this))
        observeUiEvents()

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiEvent
                .collectWithLifecycle(
                    viewLifecycleOwner.lifecycle,
                    Lifecycle.State.STARTED
                ) { uiEvent ->
                    when (uiEvent) {
                        is ArticleUiEvent.ShowLoader -> showLoading()
                        is ArticleUiEvent.HideLoader -> hideLoading()
                        else -> {}
                    }
                }
        }
    }

    /**
     * The web view configuration gets WebviewAnalytics, and any other configuration gets
     * BaseAnalytics.
     */
    override val defaultNavigationInfo: KeyValue
        get() = if (getEditorialConfiguration() is EditorialConfiguration.EditorialWebviewConfiguration) {
            WebviewAnalytics
        } else {
            BaseAnalytics
        }

    companion object {
        /**
         * Every value is stored in the argument bundle under the keys the lazy fields and
         * getEditorialConfiguration read back; typeViewLoader must be a valid ViewLoaderType
         * ordinal or loaderTypeLazy throws.
         */
        fun newInstance(
            uuid: String,
            editorialConfiguration: EditorialConfiguration,
            editorialElementId: String,
            editorialContent: EditorialContent,
            initiatedBySwipe: Boolean,
            pagerKey: String?,
            position: Int,
            enableAdsInterstitial: Boolean,
            typeViewLoader: Int
        ): ArticleFragment {
            val fragment = ArticleFragment()
            val bundle = Bundle()
            bundle.putParcelable("editorial.editorial_configuration", editorialConfiguration)
            bundle.putString("editorial.uuid", uuid)
            bundle.putString("editorial_element_id", editorialElementId)
            bundle.putParcelable("editorial_content", editorialContent)
            bundle.putString("pager_key", pagerKey)
            bundle.putBoolean("initiated_by_swipe", initiatedBySwipe)
            bundle.putInt("arg_position", position)
            bundle.putBoolean("editorial.enable_ads_interstitial", enableAdsInterstitial)
            bundle.putInt("editorial.type_view_loader", typeViewLoader)
            fragment.arguments = bundle
            return fragment
        }
    }
}
