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
import app.feed.FeedConfiguration
import app.feed.FeedRepository
import app.navigation2.NavigableFragment
import app.ptv.di.TvProgramViewModelModule
import app.source.ChannelsTracking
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

    private val pagerKeyArg: String? by lazy {
        arguments?.getString("ptv_by_channel_fragment.pager_key")
    }

    private val positionArg: Int? by lazy {
        arguments?.getInt("ptv_by_channel_fragment.arg_position")
    }

    lateinit var onPTVFabStateChangeListener: FabStateListener

    private val visibleState = mutableStateOf(false)

    private var pagerKey: String? = null

    private var navigationInfo: KeyValue? = null

    private var composeViewRef: WeakReference<ComposeView>? = null

    override fun getNavigationInfo(): KeyValue? = navigationInfo

    private fun createComposeView(): ComposeView {
        return ComposeView(this.requireContext()).apply {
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

    fun selectPagerKey(key: String?) {
        pagerKey = key
        if (key != null && isAdded) {
            val channelItem = viewModel.channelItemsRef.value
                .find { it.channelId == key }

            if (channelItem != null) {
                viewModel.selectedChannelId = key
                viewModel.selectedChannel.value = channelItem
                viewModel.setItemValue(FetchStatus.INITIAL, channelItem.channelId)
            }

            pagerKey = null
        }
    }

    override fun setNavigationInfo(info: KeyValue) {
        navigationInfo = info
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        onPTVFabStateChangeListener = context as? FabStateListener
            ?: throw IllegalArgumentException("Parent $context must implement OnScrollListener")

        val component = g0_2.a(this)
        val viewModelModule = TvProgramViewModelModule(this, positionArg, pagerKeyArg)
        val deviceInfo = component.deviceInfo()
        Preconditions.checkNotNullFromComponent(deviceInfo)
        val userSettingsService = component.userSettingsService()
        Preconditions.checkNotNullFromComponent(userSettingsService)
        val tvProgramService = component.tvProgramService()
        Preconditions.checkNotNullFromComponent(tvProgramService)
        val embeddedContentService = component.tvProgramEmbeddedContentService()
        Preconditions.checkNotNullFromComponent(embeddedContentService)
        val userChannelsService = component.userChannelsService()
        Preconditions.checkNotNullFromComponent(userChannelsService)
        val filterService = component.filterService()
        Preconditions.checkNotNullFromComponent(filterService)
        val confManager = component.confManager()
        Preconditions.checkNotNullFromComponent(confManager)
        val feedSource = component.feedSource()
        Preconditions.checkNotNullFromComponent(feedSource)
        val feedConfManager = component.confManager()
        Preconditions.checkNotNullFromComponent(feedConfManager)
        val feedConfiguration = FeedConfiguration(feedSource, feedConfManager)
        val feedStorage = component.feedStorage()
        Preconditions.checkNotNullFromComponent(feedStorage)
        val feedMapper = component.feedMapper()
        Preconditions.checkNotNullFromComponent(feedMapper)
        val feedRepository = FeedRepository(feedConfiguration, feedStorage, feedMapper)
        val errorBuilder = component.errorBuilderHelper()
        Preconditions.checkNotNullFromComponent(errorBuilder)
        val deviceSettings = component.deviceSettings()
        Preconditions.checkNotNullFromComponent(deviceSettings)
        val analytics = component.analytics()
        Preconditions.checkNotNullFromComponent(analytics)
        val appStateProvider = component.appStateProvider()
        Preconditions.checkNotNullFromComponent(appStateProvider)
        val appVisibilityHelper = component.appVisibilityHelper()
        Preconditions.checkNotNullFromComponent(appVisibilityHelper)
        val visibilityTracker = component.visibilityTracker()
        Preconditions.checkNotNullFromComponent(visibilityTracker)
        val tvProgramViewModel = viewModelModule.provideViewModel(
            deviceInfo,
            userSettingsService,
            tvProgramService,
            embeddedContentService,
            userChannelsService,
            filterService,
            confManager,
            feedRepository,
            errorBuilder,
            deviceSettings,
            analytics,
            appStateProvider,
            appVisibilityHelper,
            visibilityTracker
        )
        Preconditions.checkNotNullFromProvides(tvProgramViewModel)
        PTVByChannelFragment_MembersInjector.injectViewModel(this, tvProgramViewModel)
        val injectedAdvertisingHelper = component.advertisingHelper()
        Preconditions.checkNotNullFromComponent(injectedAdvertisingHelper)
        PTVByChannelFragment_MembersInjector.injectAdvertisingHelper(this, injectedAdvertisingHelper)
        val injectedDeviceInfo = component.deviceInfo()
        Preconditions.checkNotNullFromComponent(injectedDeviceInfo)
        PTVByChannelFragment_MembersInjector.injectDeviceInfo(this, injectedDeviceInfo)
        val injectedErrorBuilder = component.errorBuilderHelper()
        Preconditions.checkNotNullFromComponent(injectedErrorBuilder)
        PTVByChannelFragment_MembersInjector.injectErrorBuilderHelper(this, injectedErrorBuilder)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (composeViewRef == null) {
            composeViewRef = WeakReference(createComposeView())
        }

        return composeViewRef?.get() ?: createComposeView()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        composeViewRef = null
    }

    override fun onPause() {
        super.onPause()

        viewModel.isLoaded.value = false
    }

    override fun onStart() {
        super.onStart()

        selectPagerKey(pagerKey)
        selectPagerKey(null)

        arguments?.getParcelable<NavigationInfo>("lmd_navigation_controller_arg_navigation_info")?.let { info ->
            CommonUtils.toDestination(info)?.let { navigationInfo = it }
            arguments?.run {
                putParcelable(
                    "lmd_navigation_controller_arg_navigation_info",
                    NavigationInfo(info.deeplinkInfo?.let { DeeplinkInfo.copyWithoutOpeningMode(it) }, null, null)
                )
            }
        }
    }

    override fun getDefaultNavigationInfo(): KeyValue = ChannelsTracking.defaultNavigationInfo

    override fun showLoading() {
        visibleState.value = true
    }
}
