/*
 * Hosts the Compose screen that shows programmes for one channel inside a pager fragment. onAttach
 * builds the view model from the component found for this fragment and injects it together with
 * the other lateinit fields, so all of them are set before onCreateView composes
 * PTVByChannelScreen with them. A pager key can be queued through selectPagerKey and is applied
 * once the fragment is added, at the latest in onStart, which also consumes the navigation-info
 * argument. Refresh and scroll-to-top both set a Compose state handed to the screen, and FAB
 * changes travel back through FabStateChangeHandler to the host context.
 */
package app.ptv.viewmodel

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import analytics2.ContentProvider
import analytics2.ContentSectionHolder
import rallatro.AdvertisingHelper
import app.advertising.error.ErrorBuilder
import app.deeplink.DeeplinkHandler
import app.deeplink.SchemeManager
import app.navigation2.NavigableFragment
import app.ptv.di.TvProgramViewModelModule
import app.source.ScreenRegistry
import app.utils.CommonUtils
import com.android.billingclient.api.g0_2
import dagger.internal.Preconditions
import device.DeviceInfo
import fr.torralio.foundation.navigation.DeeplinkInfo
import fr.torralio.foundation.navigation.NavigationInfo
import fragment.visibility.FetchStatus
import java.lang.ref.WeakReference
import javax.inject.Inject
import keyvalue.KeyValue
import ptv.ui.PTVByChannelScreen

class PTVByChannelFragment : Fragment(), ContentSectionHolder, ContentProvider, NavigableFragment {

    @Inject
    lateinit var viewModel: TvProgramViewModel

    @Inject
    lateinit var advertisingHelper: AdvertisingHelper

    @Inject
    lateinit var deviceInfo: DeviceInfo

    @Inject
    lateinit var errorBuilderHelper: ErrorBuilder

    /**
     * Read lazily from the arguments and null when there are no arguments or no key; the first
     * read happens in onAttach, so the arguments must be set before attach, as newInstance does.
     */
    private val pagerKeyArg: String? by lazy {
        arguments?.getString("ptv_by_channel_fragment.pager_key")
    }

    /**
     * getInt yields 0 when the arguments exist but lack the key; the value is null only when there
     * are no arguments at all.
     */
    private val positionArg: Int? by lazy {
        arguments?.getInt("ptv_by_channel_fragment.arg_position")
    }

    /**
     * Assigned in onAttach from the host context; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onPTVFabStateChangeListener: FabStateListener

    /**
     * Starts false and is set to true by scrollToTop; the screen receives the state object itself,
     * so a write here reaches the composition.
     */
    private val visibleState = mutableStateOf(false)

    /**
     * Holds a key that could not be applied yet because the fragment was not added.
     */
    private var pagerKey: String? = null

    private var currentNavigationInfo: KeyValue? = null

    /**
     * Held weakly so that the fragment does not keep the view alive; onDestroyView drops the
     * reference.
     */
    private var composeViewRef: WeakReference<ComposeView>? = null

    override val navigationInfo: KeyValue? get() = currentNavigationInfo

    private fun createComposeView(): ComposeView {
        return ComposeView(this.requireContext()).apply {
            // The composition is disposed when the lifecycle owner of the view tree is destroyed.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )

            setContent {
                PTVByChannelScreen(
                    viewModel,
                    advertisingHelper,
                    deviceInfo,
                    errorBuilderHelper,
                    visibleState,
                    FabStateChangeHandler(this@PTVByChannelFragment)
                )
            }
        }
    }

    /**
     * For example, with key "c2" while added, an item with id "c2" in channelItemsRef becomes the
     * selected channel and an INITIAL fetch is requested for "c2"; when not added, the key stays
     * in pagerKey until onStart.
     */
    fun selectPagerKey(key: String?) {
        pagerKey = key
        if (key != null && isAdded) {
            val channelItem = viewModel.channelItemsRef.value
                .find { it.id == key }

            if (channelItem != null) {
                viewModel.selectedChannelId = key
                viewModel.selectedChannel.value = channelItem
                viewModel.setItemValue(FetchStatus.INITIAL, channelItem.id)
            }

            // Cleared even when no channel matched, so an unknown key is dropped and not retried.
            pagerKey = null
        }
    }

    override fun setNavigationInfo(info: KeyValue?) {
        currentNavigationInfo = info
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A host context that is not a FabStateListener makes attach fail with
        // IllegalArgumentException.
        onPTVFabStateChangeListener = context as? FabStateListener
            ?: throw IllegalArgumentException("Parent $context must implement OnScrollListener")

        // Each dependency taken from this component is checked with checkNotNullFromComponent,
        // which throws NullPointerException on null.
        val component = g0_2.a(this)
        // This is where the lazy arguments are first read, so their values are fixed from the
        // arguments present at attach time.
        val viewModelModule = TvProgramViewModelModule(this, positionArg, pagerKeyArg)
        val deviceInfo = component.getAbTestManager()
        Preconditions.checkNotNullFromComponent(deviceInfo)
        val userSettingsService = component.getPushManager()
        Preconditions.checkNotNullFromComponent(userSettingsService)
        val tvProgramService = component.getTvProgramService()
        Preconditions.checkNotNullFromComponent(tvProgramService)
        val embeddedContentService = component.getTvProgramEmbeddedContent()
        Preconditions.checkNotNullFromComponent(embeddedContentService)
        val userChannelsService = component.getUserChannelsService()
        Preconditions.checkNotNullFromComponent(userChannelsService)
        val filterService = component.getFilterService()
        Preconditions.checkNotNullFromComponent(filterService)
        val confManager = component.getConfManager()
        Preconditions.checkNotNullFromComponent(confManager)
        val schemeAppNavigator = component.getAppNavigator()
        Preconditions.checkNotNullFromComponent(schemeAppNavigator)
        val schemeConfManager = component.getConfManager()
        Preconditions.checkNotNullFromComponent(schemeConfManager)
        // The scheme manager is not taken from the component but built here from the navigator and
        // configuration returned above.
        val schemeManager = SchemeManager(DeeplinkHandler(schemeAppNavigator, schemeConfManager), schemeAppNavigator)
        val errorBuilder = component.getPrivacyManager()
        Preconditions.checkNotNullFromComponent(errorBuilder)
        val deviceSettings = component.getAbTestProvider()
        Preconditions.checkNotNullFromComponent(deviceSettings)
        val analytics = component.getWebviewConfig()
        Preconditions.checkNotNullFromComponent(analytics)
        val appStateProvider = component.getDeviceInfo()
        Preconditions.checkNotNullFromComponent(appStateProvider)
        val appVisibilityHelper = component.getAppVisibility()
        Preconditions.checkNotNullFromComponent(appVisibilityHelper)
        val visibilityTracker = component.getRouteController()
        Preconditions.checkNotNullFromComponent(visibilityTracker)
        // Arguments are passed by position, so their order must match the parameters of
        // provideViewModel.
        val tvProgramViewModel = viewModelModule.provideViewModel(
            deviceInfo,
            userSettingsService,
            tvProgramService,
            embeddedContentService,
            userChannelsService,
            filterService,
            confManager,
            schemeManager,
            errorBuilder,
            deviceSettings,
            analytics,
            appStateProvider,
            appVisibilityHelper,
            visibilityTracker
        )
        Preconditions.checkNotNullFromProvides(tvProgramViewModel)
        // All four fields are injected here, before onCreateView reads them to compose the screen.
        PtvInjector.injectViewModel(this, tvProgramViewModel)
        val injectedAdvertisingHelper = component.getImageLoader()
        Preconditions.checkNotNullFromComponent(injectedAdvertisingHelper)
        PtvInjector.injectAdvertisingHelper(this, injectedAdvertisingHelper)
        val injectedDeviceInfo = component.getAbTestManager()
        Preconditions.checkNotNullFromComponent(injectedDeviceInfo)
        PtvInjector.injectDeviceInfo(this, injectedDeviceInfo)
        val injectedErrorBuilder = component.getPrivacyManager()
        Preconditions.checkNotNullFromComponent(injectedErrorBuilder)
        PtvInjector.injectErrorBuilderHelper(this, injectedErrorBuilder)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The same ComposeView is reused across onCreateView calls while the reference is held.
        if (composeViewRef == null) {
            composeViewRef = WeakReference(createComposeView())
        }

        // If the weakly held view has already been collected, a fresh view is returned.
        return composeViewRef?.get() ?: createComposeView()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the reference makes the next onCreateView build a new ComposeView.
        composeViewRef = null
    }

    override fun onPause() {
        super.onPause()

        // Marks the view model as not loaded whenever the fragment leaves the foreground.
        viewModel.isLoaded.value = false
    }

    override fun onStart() {
        super.onStart()

        // The fragment is added by now, so a queued key is applied here; the following call with
        // null clears any key that is left.
        selectPagerKey(pagerKey)
        selectPagerKey(null)

        // The navigation argument is turned into the current navigation info only when
        // CommonUtils.toDestination gives a non-null result.
        arguments?.getParcelable<NavigationInfo>("lmd_navigation_controller_arg_navigation_info")?.let { info ->
            CommonUtils.toDestination(info)?.let { currentNavigationInfo = it }
            arguments?.run {
                // The argument is replaced by one that keeps only a copy of the deeplink info
                // without its opening mode, so a later onStart reads this reduced value.
                putParcelable(
                    "lmd_navigation_controller_arg_navigation_info",
                    NavigationInfo(info.deeplinkInfo?.let { DeeplinkInfo.copyWithoutOpeningMode(it) }, null, null)
                )
            }
        }
    }

    override val defaultNavigationInfo: KeyValue get() = ScreenRegistry.PTV_BY_CHANNEL

    /**
     * Refreshing does nothing beyond what scrollToTop does.
     */
    override fun refresh() = scrollToTop()

    override fun scrollToTop() {
        visibleState.value = true
    }

    companion object {
        /**
         * Only the pager key and the position are read back inside this class, through pagerKeyArg
         * and positionArg.
         */
        fun newInstance(id: String, pagerId: String?, pagerKey: String, position: Int): PTVByChannelFragment {
            val fragment = PTVByChannelFragment()
            val bundle = Bundle()
            bundle.putString("ptv_by_channel_fragment.id", id)
            bundle.putString("ptv_by_channel_fragment.pager_id", pagerId)
            bundle.putString("ptv_by_channel_fragment.pager_key", pagerKey)
            bundle.putInt("ptv_by_channel_fragment.arg_position", position)
            fragment.arguments = bundle
            return fragment
        }
    }
}
