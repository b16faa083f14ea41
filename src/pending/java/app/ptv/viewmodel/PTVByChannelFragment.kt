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
import com.android.billingclient.api.w_2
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
        w_2.c(deviceInfo)
        val userSettingsService = component.userSettingsService()
        w_2.c(userSettingsService)
        val tvProgramService = component.tvProgramService()
        w_2.c(tvProgramService)
        val embeddedContentService = component.tvProgramEmbeddedContentService()
        w_2.c(embeddedContentService)
        val userChannelsService = component.userChannelsService()
        w_2.c(userChannelsService)
        val filterService = component.filterService()
        w_2.c(filterService)
        val confManager = component.confManager()
        w_2.c(confManager)
        val feedSource = component.feedSource()
        w_2.c(feedSource)
        val feedConfManager = component.confManager()
        w_2.c(feedConfManager)
        val feedConfiguration = FeedConfiguration(feedSource, feedConfManager)
        val feedStorage = component.feedStorage()
        w_2.c(feedStorage)
        val feedMapper = component.feedMapper()
        w_2.c(feedMapper)
        val feedRepository = FeedRepository(feedConfiguration, feedStorage, feedMapper)
        val errorBuilder = component.errorBuilderHelper()
        w_2.c(errorBuilder)
        val deviceSettings = component.deviceSettings()
        w_2.c(deviceSettings)
        val analytics = component.analytics()
        w_2.c(analytics)
        val appStateProvider = component.appStateProvider()
        w_2.c(appStateProvider)
        val appVisibilityHelper = component.appVisibilityHelper()
        w_2.c(appVisibilityHelper)
        val visibilityTracker = component.visibilityTracker()
        w_2.c(visibilityTracker)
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
        w_2.d(tvProgramViewModel)
        PTVByChannelFragment_MembersInjector.injectViewModel(this, tvProgramViewModel)
        val injectedAdvertisingHelper = component.advertisingHelper()
        w_2.c(injectedAdvertisingHelper)
        PTVByChannelFragment_MembersInjector.injectAdvertisingHelper(this, injectedAdvertisingHelper)
        val injectedDeviceInfo = component.deviceInfo()
        w_2.c(injectedDeviceInfo)
        PTVByChannelFragment_MembersInjector.injectDeviceInfo(this, injectedDeviceInfo)
        val injectedErrorBuilder = component.errorBuilderHelper()
        w_2.c(injectedErrorBuilder)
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
