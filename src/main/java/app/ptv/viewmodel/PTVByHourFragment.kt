/*
 * Shows an hour-by-hour program schedule as a Compose screen inside a fragment whose host context
 * must accept FAB state changes. onAttach builds ProgramScheduleViewModel through
 * TvProgramEmbeddedViewModelModule from application-component services and sets the injected
 * fields. The Fragment lifecycle runs onAttach before onCreateView, so those fields are ready when
 * the Compose content reads them. The shared loadingState flag is passed to the screen as
 * shouldScrollToTop, and refresh, scrollToTop and a result from the hour selector dialog all set
 * it. onStart reads navigation info from the arguments, stores it in selection and then strips it.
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
import app.ptv.di.TvProgramEmbeddedViewModelModule
import ptv.ui.PTVByHourScreen
import app.source.ScreenRegistry
import app.utils.CommonUtils

class PTVByHourFragment : Fragment(), ContentProvider, ContentSectionHolder, NavigableFragment {

    @Inject
    lateinit var viewModel: ProgramScheduleViewModel

    @Inject
    lateinit var appNavigator: AppNavigator

    /**
     * Set in onAttach from the host context and called each time the screen reports a new FAB
     * state.
     */
    private lateinit var onPTVFabStateChangeListener: FabStateListener

    /**
     * Holds the navigation destination that navigationInfo exposes; onStart or setNavigationInfo
     * can replace it.
     */
    private var selection: KeyValue? = null

    @Inject
    lateinit var advertisingHelper: AdvertisingHelper

    @Inject
    lateinit var deviceInfo: DeviceInfo

    @Inject
    lateinit var errorBuilderHelper: ErrorBuilder

    /**
     * Read lazily from the arguments that newInstance writes; it is null when the fragment has no
     * arguments.
     */
    private val pagerKey by lazy {
        arguments?.getString("ptv_by_hour_fragment.pager_key")
    }

    /**
     * Bundle.getInt gives 0 when the key is missing, but if arguments itself is null the value is
     * null, so the module receives an Int?.
     */
    private val position by lazy {
        arguments?.getInt("ptv_by_hour_fragment.arg_position")
    }

    /**
     * A weak reference, so the cached view can be collected; onDestroyView clears it.
     */
    private var composeViewRef: WeakReference<ComposeView>? = null
    /**
     * Compose state shared with PTVByHourScreen; writing true asks the screen to scroll to the
     * top.
     */
    private val loadingState = mutableStateOf(false)

    override val navigationInfo: KeyValue? get() = selection

    override fun setNavigationInfo(selection: KeyValue?) {
        this.selection = selection
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement FabStateListener; any other context fails here, before
        // any injection runs.
        val l = context as? FabStateListener
        if (l == null) {
            throw IllegalArgumentException("Parent $context must implement OnScrollListener")
        }
        onPTVFabStateChangeListener = l

        // Builds the view model and the injected members from the application component
        val appComponent = g0_2.a(this)
        // The module receives this fragment, the position argument and the pager key, so it reads
        // them as newInstance stored them.
        val module = TvProgramEmbeddedViewModelModule(this, position, pagerKey)
        val viewModelDeviceInfo = appComponent.getAbTestManager()
        Preconditions.checkNotNullFromComponent(viewModelDeviceInfo)
        val userSettingsService = appComponent.getPushManager()
        Preconditions.checkNotNullFromComponent(userSettingsService)
        val tvProgramService = appComponent.getTvProgramService()
        Preconditions.checkNotNullFromComponent(tvProgramService)
        val embeddedContentService = appComponent.getTvProgramEmbeddedContent()
        Preconditions.checkNotNullFromComponent(embeddedContentService)
        val userChannelsService = appComponent.getUserChannelsService()
        Preconditions.checkNotNullFromComponent(userChannelsService)
        val filterService = appComponent.getFilterService()
        Preconditions.checkNotNullFromComponent(filterService)
        val confManager = appComponent.getConfManager()
        Preconditions.checkNotNullFromComponent(confManager)
        val schemeAppNavigator = appComponent.getAppNavigator()
        Preconditions.checkNotNullFromComponent(schemeAppNavigator)
        val schemeConfManager = appComponent.getConfManager()
        Preconditions.checkNotNullFromComponent(schemeConfManager)
        // DeeplinkHandler and SchemeManager are built here rather than taken from the component;
        // both share the same navigator instance.
        val deeplinkHandler = DeeplinkHandler(schemeAppNavigator, schemeConfManager)
        val schemeManager = SchemeManager(deeplinkHandler, schemeAppNavigator)
        val viewModelErrorBuilder = appComponent.getPrivacyManager()
        Preconditions.checkNotNullFromComponent(viewModelErrorBuilder)
        val deviceHelper = appComponent.getAbTestProvider()
        Preconditions.checkNotNullFromComponent(deviceHelper)
        val analytics = appComponent.getWebviewConfig()
        Preconditions.checkNotNullFromComponent(analytics)
        val appLaunchInfoHelper = appComponent.getDeviceInfo()
        Preconditions.checkNotNullFromComponent(appLaunchInfoHelper)
        val appVisibilityHelper = appComponent.getAppVisibility()
        Preconditions.checkNotNullFromComponent(appVisibilityHelper)
        val pagerVisibilityManager = appComponent.getRouteController()
        Preconditions.checkNotNullFromComponent(pagerVisibilityManager)
        // Each service is checked for null before it is passed, so a missing binding fails before
        // the view model is built.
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
        Preconditions.checkNotNullFromProvides(programViewModel)
        // The view model and the other members below are set through MainMembersInjector instead
        // of by field assignment in this class.
        MainMembersInjector.injectViewModel(this, programViewModel)
        val navigator = appComponent.getAppNavigator()
        Preconditions.checkNotNullFromComponent(navigator)
        MainMembersInjector.injectAppNavigator(this, navigator)
        val helper = appComponent.getImageLoader()
        Preconditions.checkNotNullFromComponent(helper)
        MainMembersInjector.injectAdvertisingHelper(this, helper)
        val injectedDeviceInfo = appComponent.getAbTestManager()
        Preconditions.checkNotNullFromComponent(injectedDeviceInfo)
        MainMembersInjector.injectDeviceInfo(this, injectedDeviceInfo)
        val injectedErrorBuilder = appComponent.getPrivacyManager()
        Preconditions.checkNotNullFromComponent(injectedErrorBuilder)
        MainMembersInjector.injectErrorBuilderHelper(this, injectedErrorBuilder)
    }

    fun createComposeView(): ComposeView {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, which follows
            // the fragment's view lifecycle.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                PTVByHourScreen(
                    viewModelCompose = viewModel,
                    advertisingHelper = advertisingHelper,
                    deviceInfo = deviceInfo,
                    errorBuilderHelper = errorBuilderHelper,
                    onSelectHour = ShowHourPopupAction(this@PTVByHourFragment),
                    onFabStateChange = { state ->
                        onPTVFabStateChangeListener.onFabStateChanged(state)
                    },
                    shouldScrollToTop = loadingState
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
            // Only the first call, or the first call after onDestroyView, stores a new view.
            composeViewRef = WeakReference(createComposeView())
        }
        // If the referenced view has already been collected, a fresh view is returned but not
        // stored, so the next call builds another one.
        return composeViewRef?.get() ?: createComposeView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clean ref
        composeViewRef = null
    }

    override fun onStart() {
        super.onStart()
        // Takes the navigation info passed as an argument and, if it maps to a destination, makes
        // that destination the current selection.
        arguments?.getParcelable<NavigationInfo>("lmd_navigation_controller_arg_navigation_info")?.let { navigationInfo ->
            CommonUtils.toDestination(navigationInfo)?.let { destination ->
                selection = destination
            }
            // Rewrites the argument with only the deeplink info, minus its opening mode, and the
            // other two fields set to null. A later onStart therefore reads this stripped copy
            // instead of the original info.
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
        // The listener is tied to viewLifecycleOwner, so it is removed when the view is destroyed
        // and registered again with each new view.
        activity?.supportFragmentManager?.setFragmentResultListener(
            "ptv_by_hour_fragment.request_key_listener",
            viewLifecycleOwner
        ) { _, result ->
            // the hour picked in the selector is the slot shown
            viewModel.selectCurrentSlot(result.getInt(PTVSelectorViewDialog.RESULT_INDEX, -1))
            // After a new slot is chosen, the screen is asked to scroll to the top.
            loadingState.value = true
        }
    }

    override val defaultNavigationInfo: KeyValue get() = ScreenRegistry.PTV_BY_HOUR

    /**
     * Refreshing does nothing beyond scrolling the list back to the top.
     */
    override fun refresh() = scrollToTop()

    override fun scrollToTop() {
        loadingState.value = true
    }

    companion object {
        /**
         * The id and pagerId entries are written to the bundle as well, but this class reads only
         * pagerKey and position.
         */
        fun newInstance(id: String, pagerId: String?, pagerKey: String, position: Int): PTVByHourFragment {
            val fragment = PTVByHourFragment()
            val bundle = Bundle()
            bundle.putString("ptv_by_hour_fragment.id", id)
            bundle.putString("ptv_by_hour_fragment.pager_id", pagerId)
            bundle.putString("ptv_by_hour_fragment.pager_key", pagerKey)
            bundle.putInt("ptv_by_hour_fragment.arg_position", position)
            fragment.arguments = bundle
            return fragment
        }
    }
}
