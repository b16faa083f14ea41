/*
 * Hosts PTVContentScreen as a Compose view inside a fragment, with its content type chosen from
 * the arguments that newInstance stores. onAttach builds the view model from services on the app
 * component and fills the other injected fields, so they are ready before onCreateView composes
 * the screen. The screen reports FAB state to the host, which must implement FabStateListener, and
 * channel taps open a by-channel listing through the navigator. refresh and scrollToTop both raise
 * the refreshRequested flag that the screen observes. The current section comes from
 * setNavigationInfo, or from navigation info found in the arguments on start.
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
import ptv.ui.PTVContentScreen
import app.deeplink.AppNavigator
import app.deeplink.DeeplinkHandler
import app.deeplink.SchemeManager
import app.utils.CommonUtils
import device.DeviceInfo
import app.advertising.error.ErrorBuilder
import fr.torralio.foundation.navigation.DeeplinkInfo
import fr.torralio.foundation.navigation.NavigationInfo
import app.ptv.di.PtvContentModule
import keyvalue.KeyValue
import app.navigation2.NavigableFragment
import app.source.PrimeTimeOneSection
import app.source.PrimeTimeTwoSection
import app.source.ScreenRegistry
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

    /**
     * Set in onAttach from the host context; because it is lateinit, reading it before attach
     * throws.
     */
    lateinit var onPTVFabStateChangeListener: FabStateListener

    /**
     * Section reported through navigationInfo; it stays null until setNavigationInfo or onStart
     * provides one.
     */
    private var currentSection: KeyValue? = null
    override val navigationInfo: KeyValue? get() = currentSection
    /**
     * Held weakly so the fragment does not keep the view alive; onDestroyView clears it so the
     * next onCreateView builds a fresh view.
     */
    private var composeViewRef: WeakReference<ComposeView>? = null
    /**
     * Compose state passed to the screen as shouldScrollToTop; setting it to true makes the
     * composables that read it recompose.
     */
    val refreshRequested = mutableStateOf(false)
    private fun createComposeView(): ComposeView = ComposeView(requireContext()).apply {
        // Disposes the composition when the view tree's lifecycle owner is destroyed, which ties
        // it to the fragment's view lifecycle.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            // Channel taps open the by-channel listing with the channel id as entry point and this
            // fragment's default section as presentation source; FAB changes go to the host
            // listener.
            PTVContentScreen(
                viewModelCompose = viewModel,
                deviceInfo = deviceInfo,
                errorBuilderHelper = errorBuilderHelper,
                advertisingHelper = advertisingHelper,
                onChannelClick = { channel ->
                    appNavigator.showProgram2(
                        programId = PtvContentType.BY_CHANNEL,
                        ePoints = mapOf("channelId" to channel.id),
                        presentationSource = defaultNavigationInfo
                    )
                },
                onFabStateChange = { fabState ->
                    onPTVFabStateChangeListener.onFabStateChanged(fabState)
                },
                shouldScrollToTop = refreshRequested,
            )
        }
    }

    override fun setNavigationInfo(section: KeyValue?) {
        currentSection = section
    }

    /**
     * An absent or empty id falls back to NOW, and so does an id that names no PtvContentType
     * constant, because valueOf throws and the catch yields null. For example
     * "PRIME_TIME_PART_ONE" maps to that constant, while "foo" gives NOW.
     */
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

    /**
     * Null only when there are no arguments, since getInt returns 0 for a missing key.
     */
    private val position by lazy {
        arguments?.getInt("ptv_content_fragment.arg_position")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement FabStateListener, or attaching fails with
        // IllegalArgumentException.
        onPTVFabStateChangeListener = (context as? FabStateListener)
            ?: throw IllegalArgumentException("Parent $context must implement OnScrollListener")
        val appComponent = g0_2.a(this)
        // Building the module evaluates timeSlot, position and pagerKey, so the arguments must
        // already be set before attach, as newInstance does.
        val contentModule = PtvContentModule(this, timeSlot, position, pagerKey)

        // The module builds the view model from services fetched off the app component; each
        // checkNotNull call throws if the component returns null.
        SettingsMembersInjector.injectViewModel(this, Preconditions.checkNotNullFromProvides(contentModule.provideContentViewModel(
            deviceInfo = Preconditions.checkNotNullFromComponent(appComponent.getAbTestManager()),
            userSettingsService = Preconditions.checkNotNullFromComponent(appComponent.getPushManager()),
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
            errorBuilder = Preconditions.checkNotNullFromComponent(appComponent.getPrivacyManager()),
            dispatcherProvider = Preconditions.checkNotNullFromComponent(appComponent.getAbTestProvider()),
            analytics = Preconditions.checkNotNullFromComponent(appComponent.getWebviewConfig()),
            appLaunchInfoHelper = Preconditions.checkNotNullFromComponent(appComponent.getDeviceInfo()),
            appVisibilityHelper = Preconditions.checkNotNullFromComponent(appComponent.getAppVisibility()),
            pagerVisibilityManager = Preconditions.checkNotNullFromComponent(appComponent.getRouteController())
        )))

        // The remaining injected fields are filled here, before createComposeView reads them from
        // onCreateView.
        SettingsMembersInjector.injectAdvertisingHelper(this, Preconditions.checkNotNullFromComponent(appComponent.getImageLoader()))
        SettingsMembersInjector.injectDeviceInfo(this, Preconditions.checkNotNullFromComponent(appComponent.getAbTestManager()))
        SettingsMembersInjector.injectErrorBuilderHelper(this, Preconditions.checkNotNullFromComponent(appComponent.getPrivacyManager()))
        SettingsMembersInjector.injectAppNavigator(this, Preconditions.checkNotNullFromComponent(appComponent.getAppNavigator()))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Builds the view only when no reference is held. If the weak referent has already been
        // collected, a new view is created for this call and is not stored.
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
        // A destination resolved from the navigation info in the arguments becomes the current
        // section. The info stored back keeps only the deeplink, with its opening mode removed,
        // and its other two fields are null.
        arguments?.getParcelable<NavigationInfo>("lmd_navigation_controller_arg_navigation_info")?.let {
            CommonUtils.toDestination(it)?.let { destination ->
                currentSection = destination
            }
            // Replace the stored navigation info, keeping only a copy of its deeplink
            arguments?.putParcelable(
                "lmd_navigation_controller_arg_navigation_info",
                NavigationInfo(it.deeplinkInfo?.let { info -> DeeplinkInfo.copyWithoutOpeningMode(info) }, null, null)
            )
        }
    }

    override val defaultNavigationInfo: KeyValue? get() {
        // Maps the content type to its section; any other type, such as BY_CHANNEL, yields null.
        return when (timeSlot) {
            PtvContentType.NOW -> ScreenRegistry.PTV_NOW
            PtvContentType.PRIME_TIME_PART_ONE -> PrimeTimeOneSection
            PtvContentType.PRIME_TIME_PART_TWO -> PrimeTimeTwoSection
            else -> null
        }
    }

    /**
     * A refresh request is handled the same way as scroll-to-top, by raising the flag that the
     * screen observes.
     */
    override fun refresh() = scrollToTop()

    override fun scrollToTop() {
        refreshRequested.value = true
    }

    companion object {
        /**
         * Stores each parameter in the argument bundle under the keys that the lazy properties
         * read; timeSlot later parses id as a PtvContentType name.
         */
        fun newInstance(id: String, pagerId: String?, pagerKey: String, position: Int): PTVContentFragment {
            val fragment = PTVContentFragment()
            val bundle = Bundle()
            bundle.putString("ptv_content_fragment.id", id)
            bundle.putString("ptv_content_fragment.pager_id", pagerId)
            bundle.putString("ptv_content_fragment.pager_key", pagerKey)
            bundle.putInt("ptv_content_fragment.arg_position", position)
            fragment.arguments = bundle
            return fragment
        }
    }
}
