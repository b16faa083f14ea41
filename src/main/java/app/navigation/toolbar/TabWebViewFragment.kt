/*
 * Hosts a web-content tab: it reads its tab description from the fragment arguments, fills its
 * services by hand from the application component in onAttach, and on first creation adds an
 * EditorialPagerFragment to the child container. A navigation target waits in pendingTarget until
 * it can be handed to the first child fragment. onStart, onResume and setNavigationInfo all feed
 * that target. The arguments also act as changing state: navigation info is consumed in onStart
 * and emptied in onPause, so it is not applied twice. Toolbar callbacks go to analytics and the
 * app navigator, and a refresh only scrolls the child pager to the top.
 */
package app.navigation.toolbar

import analytics2.Analytics
import analytics2.ContentProvider
import analytics2.ContentSectionHolder
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import com.android.billingclient.api.g0_2
import com.android.billingclient.api.k0_2
import dagger.internal.Preconditions
import com.google.android.material.appbar.MaterialToolbar
import com.fenrabex.fr.R
import com.fenrabex.fr.di.component.ApplicationComponent
import com.fenrabex.fr.features.configuration.model.Conf
import com.fenrabex.fr.features.configuration.model.application.NavigationConfiguration
import com.fenrabex.fr.features.configuration.model.application.WebTabBarItem
import com.fenrabex.fr.features.configuration.model.others.ReusableIllustrationConfiguration
import com.fenrabex.fr.features.navigation.TabType
import com.fenrabex.fr.utils.view.TlrToolbar
import app.utils.CommonUtils
import device.DeviceInfo
import analytics4.TabHeaderSubscriptionButtonActionEvent
import extensions.toMap
import fr.torralio.configuration.ConfManager
import fr.torralio.editorial.features.article.ViewStatusLayout
import fr.torralio.editorial.features.pager.EditorialConfiguration
import fr.torralio.editorial.features.pager.EditorialPagerFragment
import fr.torralio.foundation.filters.StreamFilter
import fr.torralio.foundation.navigation.DeeplinkInfo
import fr.torralio.foundation.navigation.NavigationInfo
import coil.ImageLoader
import inject.WebTabBarModule
import javax.inject.Inject
import keyvalue.KeyValue
import loader.ViewLoaderType
import app.navigation2.NavigableFragment
import app.deeplink.AppNavigator
import app.deeplink.NavigationMode
import settings.UserSettingsService
import source.WebTabSource
import app.analytics2.UserInfoHolder
import app.user2.UserProfile
import ui.webtab.WebTabViewModel
import app.webview3.Refreshable
import app.webview3.WebviewService

/**
 * Acts as a ContentSectionHolder for its activity and also passes targets on to its own child,
 * which must itself be a ContentSectionHolder to receive them.
 */
@Suppress("TooManyFunctions", "RedundantNullableReturnType")
@StabilityInferred(parameters = 0)
class TabWebViewFragment : Fragment(), NavigableFragment, ContentProvider, ContentSectionHolder, TlrToolbar.ToolbarCallback,
    Refreshable {

    @Inject
    lateinit var appNavigator: AppNavigator

    @Inject
    lateinit var uiHelper: DeviceInfo

    @Inject
    lateinit var resourceManager: UserSettingsService

    @Inject
    lateinit var userInfoHolder: UserInfoHolder

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var lifecycleHelper: ImageLoader

    @Inject
    lateinit var viewModel: WebTabViewModel

    @Inject
    lateinit var webviewService: WebviewService

    /**
     * Both toolbars are bound in onViewCreated; reading them before the view exists throws.
     */
    lateinit var appBarToolbar: MaterialToolbar
    lateinit var toolbar: TlrToolbar

    /**
     * Keeps the value and, if the fragment is added and its first child is a ContentSectionHolder,
     * hands it over and clears the field. Otherwise the value stays until a later assignment
     * retries, such as the one in onStart; assigning null only clears it.
     */
    private var pendingTarget: KeyValue? = null
        set(value) {
            field = value
            if (value != null && isAdded == true) {
                childFragmentManager.fragments.getOrNull(0)?.let { child ->
                    if (child is ContentSectionHolder) {
                        child.setNavigationInfo(value)
                        // Clearing after delivery makes navigationInfo report no target once the
                        // child has received it.
                        field = null
                    }
                }
            }
        }

    /**
     * Returns only a target that has not yet been delivered, and null after the child has taken
     * it.
     */
    override val navigationInfo: KeyValue? get() = pendingTarget

    override fun setNavigationInfo(navigationInfo: KeyValue?) {
        pendingTarget = navigationInfo
    }

    /**
     * Lazy, so the id is generated only after webviewService has been injected, and only once per
     * instance; the child pager built in onCreate and any later reader get the same value.
     */
    private val uuidLazy = lazy { webviewService.generateId(javaClass.simpleName) }
    override val uuid: String
        get() = uuidLazy.value

    /**
     * The view model alone comes from WebTabBarModule, built with this fragment and tabBarItem, so
     * the arguments must already hold a valid tab description here or tabBarItem throws.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val module = WebTabBarModule(this, tabBarItem)
        val component: ApplicationComponent = g0_2.a(this)
        val navigatorInstance = component.getAppNavigator()
        Preconditions.checkNotNullFromComponent(navigatorInstance)
        TabWebViewFragmentInjector.injectAppNavigator(this, navigatorInstance)
        val deviceInfo = component.getAbTestManager()
        Preconditions.checkNotNullFromComponent(deviceInfo)
        TabWebViewFragmentInjector.injectUiHelper(this, deviceInfo)
        val userSettingsService = component.getPushManager()
        Preconditions.checkNotNullFromComponent(userSettingsService)
        TabWebViewFragmentInjector.injectResourceManager(this, userSettingsService)
        val userInfoService = component.getLoginSession()
        Preconditions.checkNotNullFromComponent(userInfoService)
        // The login session is wrapped in a new UserInfoHolder here rather than taken ready-made
        // from the component.
        TabWebViewFragmentInjector.injectUserInfoHolder(this, UserInfoHolder(userInfoService))
        val analyticsInstance = component.getWebviewConfig()
        Preconditions.checkNotNullFromComponent(analyticsInstance)
        TabWebViewFragmentInjector.injectAnalytics(this, analyticsInstance)
        val imageLoader = component.getImageCache()
        Preconditions.checkNotNullFromComponent(imageLoader)
        TabWebViewFragmentInjector.injectLifecycleHelper(this, imageLoader)
        val confManager: ConfManager<Conf> = component.getConfManager()
        Preconditions.checkNotNullFromComponent(confManager)
        val viewModelUserInfoService = component.getLoginSession()
        Preconditions.checkNotNullFromComponent(viewModelUserInfoService)
        val errorBuilder = component.getPrivacyManager()
        Preconditions.checkNotNullFromComponent(errorBuilder)
        // The view model receives its own lookup of the login session, separate from the one
        // wrapped for userInfoHolder.
        val viewModelInstance = module.provideViewModel(confManager, viewModelUserInfoService, errorBuilder)
        Preconditions.checkNotNullFromProvides(viewModelInstance)
        TabWebViewFragmentInjector.injectViewModel(this, viewModelInstance)
        val webviewServiceInstance = component.getPaywallManager()
        Preconditions.checkNotNullFromComponent(webviewServiceInstance)
        TabWebViewFragmentInjector.injectWebviewService(this, webviewServiceInstance)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The pager is added only on first creation; after a restore, the child fragment manager
        // brings back the existing child, and adding again would stack a second pager in the same
        // container.
        if (savedInstanceState == null && tabBarItem.contentUrl != null) {
            // When the arguments carry no editorial configuration, an article configuration with a
            // null url is used.
            childFragmentManager.beginTransaction()
                .add(
                    fr.torralio.cmp.R.id.container,
                    EditorialPagerFragment.newInstance(
                        uuid = uuid,
                        editorialConfiguration = arguments?.getParcelable<EditorialConfiguration>("editorial.editorial_configuration") ?: EditorialConfiguration.EditorialArticleConfiguration(
                            url = null,
                        ),
                        currentEditorialMenuId = ViewLoaderType.PROGRESS_VIEW.ordinal,
                        type = tabBarItem.type.nameKey,
                        analyticsIdentifier = tabBarItem.analyticsIdentifier,
                        hash = tabBarItem.hash,
                        navigationInfo = arguments?.getParcelable<NavigationInfo>("lmd_navigation_controller_arg_navigation_info"),
                    ).apply {
                        // Also copies this fragment's navigation info into the child's own
                        // arguments; if the child has no arguments bundle, the safe call skips the
                        // copy.
                        arguments?.putParcelable(
                            "lmd_navigation_controller_arg_navigation_info",
                            this@TabWebViewFragment.arguments?.getParcelable<NavigationInfo>("lmd_navigation_controller_arg_navigation_info"),
                        )
                    },
                )
                .commit()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Registers for options-menu callbacks before the layout is inflated.
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_tab_web_view, container, false)
    }

    override fun onPause() {
        super.onPause()
        // Replaces the navigation info with an empty NavigationInfo and drops the back flag, so
        // the next onStart works from empty info instead of replaying the old one.
        arguments?.putParcelable("lmd_navigation_controller_arg_navigation_info", NavigationInfo(null, null, null))
        arguments?.remove("extra_back_from_clear_flags")
    }

    /**
     * onResume runs after onStart, so a target held by the activity replaces one taken from the
     * arguments. A null from the activity leaves pendingTarget as it was, and the activity's value
     * is cleared so it is used only once.
     */
    override fun onResume() {
        super.onResume()
        (activity as? ContentSectionHolder)?.run {
            navigationInfo?.let { this@TabWebViewFragment.pendingTarget = it }
        }
        (activity as? ContentSectionHolder)?.run {
            setNavigationInfo(null)
        }
    }

    override fun onStart() {
        super.onStart()
        // Re-applies the stored target so it reaches the child pager once the fragment is added
        pendingTarget = pendingTarget
        // Turns the argument into a target when CommonUtils.toDestination gives one. It then
        // writes back a NavigationInfo that keeps only the deeplink, without its opening mode, and
        // sets the other two fields to null.
        arguments?.getParcelable<NavigationInfo?>("lmd_navigation_controller_arg_navigation_info")?.let { navigationInfo ->
            CommonUtils.toDestination(navigationInfo)?.let { target ->
                pendingTarget = target
            }
            arguments?.putParcelable(
                "lmd_navigation_controller_arg_navigation_info",
                NavigationInfo(
                    navigationInfo.deeplinkInfo?.let(DeeplinkInfo::copyWithoutOpeningMode),
                    null,
                    null,
                ),
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is tied to viewLifecycleOwner, so handleState runs only while the view
        // exists and stops when it is destroyed.
        viewModel.state.observe(
            viewLifecycleOwner,
            ::handleState,
        )
        view.findViewById<ViewStatusLayout>(R.id.error_layout)
        appBarToolbar = view.findViewById(R.id.appbar_layout)
        toolbar = view.findViewById(R.id.toolbar)
    }

    override fun onUserClicked() {
        // Account, like the subscription screen below, is opened with the fixed WebTabSource as
        // its navigation source.
        appNavigator.openAccount(defaultNavigationInfo)
    }

    override fun onSubscribeClicked() {
        // Missing analytics data is sent as an empty map rather than null.
        val navigationHeaderEvent = TabHeaderSubscriptionButtonActionEvent(tabBarItem.analyticsData ?: emptyMap())
        val source = defaultNavigationInfo
        // The event is tracked before the subscription screen is shown, with the same source that
        // the screen receives.
        analytics.trackEvent(navigationHeaderEvent, source)
        appNavigator.showSubscription(
            mode = NavigationMode.STANDALONE,
            presentationSource = source,
        )
    }

    override fun onDateClicked() = Unit

    /**
     * A refresh does no reload here; it only scrolls to the top.
     */
    override fun refresh() = scrollToTop()

    override fun scrollToTop() {
        // childFragmentManager throws before the fragment is attached, hence the early return.
        if (isAdded.not()) {
            return
        }
        // Only an EditorialPagerFragment in first position is scrolled; any other child, or none,
        // is ignored.
        childFragmentManager.fragments.getOrNull(0)?.let { child ->
            (child as? EditorialPagerFragment)?.scrollToTop()
        }
    }

    private fun handleState(state: Any?) {
        // Expects the state to be a UserProfile or null; any other non-null type makes the cast
        // throw ClassCastException.
        ToolbarConfigLambda(this)(state as UserProfile?)
    }

    /**
     * Rebuilt from the arguments on every read, never cached. It throws IllegalStateException when
     * the stored type differs from TabType.WEB_VIEW.nameKey or when id, hash or contentUrl is
     * missing. Title, navigation, icon, analytics fields and filter may be absent and become null;
     * analytics data is converted from a nested Bundle to a map.
     */
    val tabBarItem: WebTabBarItem
        get() = WebTabBarItem(
            type = arguments?.getString("editorial.type").let { type ->
                check(type == TabType.WEB_VIEW.nameKey) {
                    "TabWebViewFragment must have a WebTabBarItem in its bundle."
                }
                k0_2.c(type)
            },
            id = checkNotNull(arguments?.getString("editorial.id")) {
                "TabWebViewFragment must have a WebTabBarItem with an unique id."
            },
            tabTitle = arguments?.getString("editorial.tab_title"),
            navigation = arguments?.getParcelable<Parcelable>("editorial.navigation") as? NavigationConfiguration,
            tabIcon = arguments?.getParcelable<Parcelable>("editorial.tab_icon") as? ReusableIllustrationConfiguration,
            analyticsIdentifier = arguments?.getString("editorial.analytics_identifier"),
            analyticsData = arguments?.getBundle("editorial.analytics_data")?.toMap() as Map<String, Any>?,
            hash = checkNotNull(arguments?.getString("editorial.hash")) {
                "TabWebViewFragment must have a WebTabBarItem with a hash."
            },
            parsingFilter = arguments?.getParcelable<Parcelable>("editorial.parsing_filter") as? StreamFilter,
            contentUrl = checkNotNull(arguments?.getString("editorial.content_url")) {
                "TabWebViewFragment must have a WebTabBarItem with an contentUrl."
            },
        )

    /**
     * Fixed source used for account and subscription navigation and for the subscription analytics
     * event.
     */
    override val defaultNavigationInfo: KeyValue
        get() = WebTabSource
}
