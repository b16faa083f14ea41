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
import rallatro.AdvertisingHelper
import analytics2.ContentProvider
import analytics2.ContentSectionHolder
import com.android.billingclient.api.g0_2
import dagger.internal.Preconditions
import contentui.contentScreen
import app.deeplink.AppNavigator
import app.deeplink.DeeplinkHandler
import app.deeplink.SchemeManager
import destination.toDestination
import device.DeviceInfo
import app.advertising.error.ErrorBuilder
import fr.torralio.foundation.navigation.DeeplinkInfo
import fr.torralio.foundation.navigation.NavigationInfo
import app.ptv.di.PtvContentModule
import keyvalue.KeyValue
import app.navigation2.NavigableFragment
import app.source.AllowedSchemeType
import app.source.PrimeTimeOneSection
import app.source.PrimeTimeTwoSection
import java.lang.ref.WeakReference
import javax.inject.Inject

class PTVContentFragment :
    Fragment(),
    ContentSectionHolder,
    ContentProvider,
    NavigableFragment {

    @Inject
    lateinit var viewModel: PtvViewModel

    @Inject
    lateinit var advertisingHelper: AdvertisingHelper

    @Inject
    lateinit var deviceInfo: DeviceInfo

    @Inject
    lateinit var errorBuilderHelper: ErrorBuilder

    @Inject
    lateinit var appNavigator: AppNavigator

    lateinit var onPTVFabStateChangeListener: FabStateListener

    private var currentSection: KeyValue? = null
    override fun getCurrentSection(): KeyValue? = currentSection
    private var composeViewRef: WeakReference<ComposeView>? = null
    val refreshRequested = mutableStateOf(false)
    private fun createComposeView(): ComposeView = ComposeView(requireContext()).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            contentScreen(
                viewModel = viewModel,
                deviceInfo = deviceInfo,
                errorBuilderHelper = errorBuilderHelper,
                advertisingHelper = advertisingHelper,
                onChannelClick = { channel ->
                    appNavigator.showProgram2(
                        programId = PtvContentType.BY_CHANNEL,
                        ePoints = mapOf("channelId" to channel.channelId),
                        presentationSource = getDefaultSection()
                    )
                },
                onFabStateChanged = { fabState ->
                    onPTVFabStateChangeListener.onFabStateChanged(fabState)
                },
                refreshRequested = refreshRequested,
            )
        }
    }

    override fun setCurrentSection(section: KeyValue?) {
        currentSection = section
    }

    private val timeSlot by lazy {
        arguments?.getString("ptv_content_fragment.id")?.takeIf { it.isNotEmpty() }?.let {
            try {
                PtvContentType.valueOf(it)
            } catch (e: IllegalArgumentException) {
                null
            }
        } ?: PtvContentType.NOW
    }

    private val pagerKey by lazy {
        arguments?.getString("ptv_content_fragment.pager_key")
    }

    private val position by lazy {
        arguments?.getInt("ptv_content_fragment.arg_position")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        onPTVFabStateChangeListener = (context as? FabStateListener)
            ?: throw IllegalArgumentException("Parent $context must implement OnScrollListener")
        val appComponent = g0_2.a(this)
        val contentModule = PtvContentModule(
            fragment = this,
            timeSlot = timeSlot,
            position = position,
            pagerKey = pagerKey
        )

        PTVContentFragment_MembersInjector.injectViewModel(this, Preconditions.checkNotNullFromProvides(contentModule.provideContentViewModel(
            deviceInfo = Preconditions.checkNotNullFromComponent(appComponent.getAbTestManager()),
            pushManager = Preconditions.checkNotNullFromComponent(appComponent.getPushManager()),
            tvProgramService = Preconditions.checkNotNullFromComponent(appComponent.getTvProgramService()),
            tvProgramEmbeddedContentService = Preconditions.checkNotNullFromComponent(appComponent.getTvProgramEmbeddedContent()),
            userChannelsService = Preconditions.checkNotNullFromComponent(appComponent.getUserChannelsService()),
            filterService = Preconditions.checkNotNullFromComponent(appComponent.getFilterService()),
            confManager = Preconditions.checkNotNullFromComponent(appComponent.getConfManager()),
            schemeManager = SchemeManager(
                deepLinkHandler = DeeplinkHandler(
                    navigator = Preconditions.checkNotNullFromComponent(appComponent.getAppNavigator()),
                    confManager = Preconditions.checkNotNullFromComponent(appComponent.getConfManager())
                ),
                appNavigator = Preconditions.checkNotNullFromComponent(appComponent.getAppNavigator())
            ),
            errorBuilderHelper = Preconditions.checkNotNullFromComponent(appComponent.getPrivacyManager()),
            coroutinesDispatcherProvider = Preconditions.checkNotNullFromComponent(appComponent.getAbTestProvider()),
            webviewConfig = Preconditions.checkNotNullFromComponent(appComponent.getWebviewConfig()),
            appLaunchInfoHelper = Preconditions.checkNotNullFromComponent(appComponent.getDeviceInfo()),
            appVisibilityHelper = Preconditions.checkNotNullFromComponent(appComponent.getAppVisibility()),
            routeController = Preconditions.checkNotNullFromComponent(appComponent.getRouteController())
        )))

        PTVContentFragment_MembersInjector.injectAdvertisingHelper(this, Preconditions.checkNotNullFromComponent(appComponent.getImageLoader()))
        PTVContentFragment_MembersInjector.injectDeviceInfo(this, Preconditions.checkNotNullFromComponent(appComponent.getAbTestManager()))
        PTVContentFragment_MembersInjector.injectErrorBuilderHelper(this, Preconditions.checkNotNullFromComponent(appComponent.getPrivacyManager()))
        PTVContentFragment_MembersInjector.injectAppNavigator(this, Preconditions.checkNotNullFromComponent(appComponent.getAppNavigator()))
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

    override fun onStart() {
        super.onStart()
        arguments?.getParcelable<NavigationInfo>("lmd_navigation_controller_arg_navigation_info")?.let {
            it.toDestination()?.let { destination ->
                currentSection = destination
            }
            // Replace the stored navigation info, keeping only a copy of its deeplink
            arguments?.putParcelable(
                "lmd_navigation_controller_arg_navigation_info",
                NavigationInfo(it.deeplinkInfo?.let { info -> DeeplinkInfo.copyWithoutOpeningMode(info) }, null, null)
            )
        }
    }

    override fun getDefaultSection(): KeyValue? {
        return when (timeSlot) {
            PtvContentType.NOW -> AllowedSchemeType
            PtvContentType.PRIME_TIME_PART_ONE -> PrimeTimeOneSection
            PtvContentType.PRIME_TIME_PART_TWO -> PrimeTimeTwoSection
            else -> null
        }
    }

    override fun requestRefresh() {
        refreshRequested.value = true
    }
}
