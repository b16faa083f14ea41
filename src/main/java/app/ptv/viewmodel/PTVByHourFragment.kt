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
import app.deeplink.AppNavigator
import app.deeplink.DeeplinkHandler
import app.deeplink.SchemeManager
import device.DeviceInfo
import app.advertising.error.ErrorBuilder
import fr.torralio.foundation.navigation.DeeplinkInfo
import fr.torralio.foundation.navigation.NavigationInfo
import java.lang.ref.WeakReference
import javax.inject.Inject
import keyvalue.KeyValue
import app.navigation2.NavigableFragment
import navigationinfo.toDestination
import app.ptv.di.TvProgramEmbeddedViewModelModule
import ptvscreen.ptvByHourScreen
import app.source.ScreenRegistry

class PTVByHourFragment : Fragment(), ContentProvider, ContentSectionHolder, NavigableFragment {

    @Inject
    lateinit var viewModel: ProgramScheduleViewModel

    @Inject
    lateinit var appNavigator: AppNavigator

    private lateinit var onPTVFabStateChangeListener: FabStateListener

    private var selection: KeyValue? = null

    @Inject
    lateinit var advertisingHelper: AdvertisingHelper

    @Inject
    lateinit var deviceInfo: DeviceInfo

    @Inject
    lateinit var errorBuilderHelper: ErrorBuilder

    private val pagerKey by lazy {
        arguments?.getString("ptv_by_hour_fragment.pager_key")
    }

    private val position by lazy {
        arguments?.getInt("ptv_by_hour_fragment.arg_position")
    }

    private var composeViewRef: WeakReference<ComposeView>? = null
    private val loadingState = mutableStateOf(false)

    override fun getSelection(): KeyValue? = selection

    override fun setSelection(selection: KeyValue?) {
        this.selection = selection
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val l = context as? FabStateListener
        if (l == null) {
            throw IllegalArgumentException("Parent $context must implement OnScrollListener")
        }
        onPTVFabStateChangeListener = l

        // Builds the view model and the injected members from the application component
        val appComponent = g0_2.a(this)
        val module = TvProgramEmbeddedViewModelModule(this, position, pagerKey)
        val viewModelDeviceInfo = appComponent.deviceInfo()
        Preconditions.checkNotNullFromComponent(viewModelDeviceInfo)
        val userSettingsService = appComponent.userSettingsService()
        Preconditions.checkNotNullFromComponent(userSettingsService)
        val tvProgramService = appComponent.tvProgramService()
        Preconditions.checkNotNullFromComponent(tvProgramService)
        val embeddedContentService = appComponent.tvProgramEmbeddedContentService()
        Preconditions.checkNotNullFromComponent(embeddedContentService)
        val userChannelsService = appComponent.userChannelsService()
        Preconditions.checkNotNullFromComponent(userChannelsService)
        val filterService = appComponent.filterService()
        Preconditions.checkNotNullFromComponent(filterService)
        val confManager = appComponent.confManager()
        Preconditions.checkNotNullFromComponent(confManager)
        val schemeAppNavigator = appComponent.appNavigator()
        Preconditions.checkNotNullFromComponent(schemeAppNavigator)
        val schemeConfManager = appComponent.confManager()
        Preconditions.checkNotNullFromComponent(schemeConfManager)
        val deeplinkHandler = DeeplinkHandler(schemeAppNavigator, schemeConfManager)
        val deeplinkRouter = appComponent.deeplinkRouter()
        Preconditions.checkNotNullFromComponent(deeplinkRouter)
        val deeplinkInterceptor = appComponent.deeplinkInterceptor()
        Preconditions.checkNotNullFromComponent(deeplinkInterceptor)
        val schemeManager = SchemeManager(deeplinkHandler, schemeAppNavigator)
        val viewModelErrorBuilder = appComponent.errorBuilder()
        Preconditions.checkNotNullFromComponent(viewModelErrorBuilder)
        val deviceHelper = appComponent.deviceHelper()
        Preconditions.checkNotNullFromComponent(deviceHelper)
        val analytics = appComponent.analytics()
        Preconditions.checkNotNullFromComponent(analytics)
        val appLaunchInfoHelper = appComponent.appLaunchInfoHelper()
        Preconditions.checkNotNullFromComponent(appLaunchInfoHelper)
        val appVisibilityHelper = appComponent.appVisibilityHelper()
        Preconditions.checkNotNullFromComponent(appVisibilityHelper)
        val pagerVisibilityManager = appComponent.pagerVisibilityManager()
        Preconditions.checkNotNullFromComponent(pagerVisibilityManager)
        val programViewModel = module.provideViewModel(
            viewModelDeviceInfo,
            userSettingsService,
            tvProgramService,
            embeddedContentService,
            userChannelsService,
            filterService,
            confManager,
            schemeManager,
            viewModelErrorBuilder,
            deviceHelper,
            analytics,
            appLaunchInfoHelper,
            appVisibilityHelper,
            pagerVisibilityManager
        )
        NullChecks.checkFromProvides(programViewModel)
        PTVByHourFragment_MembersInjector.injectViewModel(this, programViewModel)
        val navigator = appComponent.appNavigator()
        Preconditions.checkNotNullFromComponent(navigator)
        PTVByHourFragment_MembersInjector.injectAppNavigator(this, navigator)
        val helper = appComponent.advertisingHelper()
        Preconditions.checkNotNullFromComponent(helper)
        PTVByHourFragment_MembersInjector.injectAdvertisingHelper(this, helper)
        val injectedDeviceInfo = appComponent.deviceInfo()
        Preconditions.checkNotNullFromComponent(injectedDeviceInfo)
        PTVByHourFragment_MembersInjector.injectDeviceInfo(this, injectedDeviceInfo)
        val injectedErrorBuilder = appComponent.errorBuilder()
        Preconditions.checkNotNullFromComponent(injectedErrorBuilder)
        PTVByHourFragment_MembersInjector.injectErrorBuilderHelper(this, injectedErrorBuilder)
    }

    fun createComposeView(): ComposeView {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                ptvByHourScreen(
                    viewModel = viewModel,
                    advertisingHelper = advertisingHelper,
                    deviceInfo = deviceInfo,
                    errorBuilderHelper = errorBuilderHelper,
                    onNavigateToUrl = UrlOpenerBridge(this@PTVByHourFragment),
                    onNavigateToDestination = { state ->
                        onPTVFabStateChangeListener.onFabStateChanged(state)
                    },
                    isLoading = loadingState
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Reuse ComposeView if exists, create new if not
        if (composeViewRef == null) {
            composeViewRef = WeakReference(createComposeView())
        }
        return composeViewRef?.get() ?: createComposeView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clean ref
        composeViewRef = null
    }

    override fun onStart() {
        super.onStart()
        arguments?.getParcelable<NavigationInfo>("lmd_navigation_controller_arg_navigation_info")?.let { navigationInfo ->
            navigationInfo.toDestination()?.let { destination ->
                selection = destination
            }
            arguments?.putParcelable(
                "lmd_navigation_controller_arg_navigation_info",
                NavigationInfo(
                    navigationInfo.deeplinkInfo?.let { DeeplinkInfo.copyWithoutOpeningMode(it) },
                    null,
                    null
                )
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.supportFragmentManager?.setFragmentResultListener(
            "ptv_by_hour_fragment.request_key_listener",
            viewLifecycleOwner
        ) { _, _ ->
            loadingState.value = true
        }
    }

    override fun getScreenName(): KeyValue = ScreenRegistry.PTV_BY_HOUR

    override fun onRefreshRequested() {
        loadingState.value = true
    }
}
