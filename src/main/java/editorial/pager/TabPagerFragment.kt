/*
 * Hosts one editorial pager as a child fragment and wraps it with a styled toolbar. Dependencies
 * are set in onAttach from the component returned by g0_2.a(this), and tab settings are rebuilt on
 * each read from the arguments bundle under the companion's keys, throwing IllegalStateException
 * if the type, id, hash or pages are absent. onCreate replaces the container with a new
 * EditorialPagerFragment. Navigation info waits in pendingNavigationInfo until that child exists
 * and is a ContentSectionHolder, then is forwarded and cleared. onViewCreated restyles the toolbar
 * on every user info change, and refresh and scrollToTop reach the child only while attached.
 */
package editorial.pager

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.android.billingclient.api.g0_2
import dagger.internal.Preconditions
import com.android.billingclient.api.k0_2
import com.google.android.material.appbar.MaterialToolbar
import com.fenrabex.fr.R
import com.fenrabex.fr.features.configuration.model.application.NavigationConfiguration
import com.fenrabex.fr.features.navigation.PagerItem
import com.fenrabex.fr.features.configuration.model.application.PagerTabBarItem
import com.fenrabex.fr.features.configuration.model.others.ReusableIllustrationConfiguration
import com.fenrabex.fr.features.navigation.TabType
import com.fenrabex.fr.utils.view.TlrToolbar
import coil.ImageLoader
import fr.torralio.editorial.features.pager.EditorialConfiguration
import fr.torralio.editorial.features.pager.EditorialPagerFragment
import fr.torralio.foundation.filters.StreamFilter
import fr.torralio.foundation.navigation.DeeplinkInfo
import fr.torralio.foundation.navigation.NavigationInfo
import loader.ViewLoaderType
import javax.inject.Inject
import app.userinfo.UserInfoViewModelModule
import app.userinfo2.UserInfoViewModel
import app.utils.CommonUtils
import analytics2.Analytics
import analytics2.ContentProvider
import analytics2.ContentSectionHolder
import analytics.events.NavigationOrigin
import app.deeplink.AppNavigator
import app.deeplink.NavigationMode
import app.navigation2.NavigableFragment
import app.webview3.Refreshable
import app.webview3.WebviewService
import app.toolbar.ToolbarBinder
import app.toolbar.PageType
import device.DeviceInfo
import fragment.visibility.PagerVisibilityManager
import settings.UserSettingsService
import keyvalue.KeyValue
import analytics4.TabHeaderSubscriptionButtonActionEvent
import analytics4.TabHeaderSubscriptionButtonDisplayEvent
import app.ui.clicklisteners.ActionClickListener
import com.fenrabex.fr.features.configuration.model.Conf
import fr.torralio.configuration.ConfManager
import extensions.toMap

class TabPagerFragment :
    Fragment(),
    NavigableFragment,
    ContentProvider,
    ContentSectionHolder,
    TlrToolbar.ToolbarCallback,
    Refreshable {

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var appNavigator: AppNavigator

    @Inject
    lateinit var confManager: ConfManager<Conf>

    @Inject
    lateinit var editorialService: PagerVisibilityManager

    @Inject
    lateinit var deviceInfo: DeviceInfo

    @Inject
    lateinit var userSettingsService: UserSettingsService

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var viewModel: UserInfoViewModel

    @Inject
    lateinit var webviewService: WebviewService

    private lateinit var appBar: MaterialToolbar
    private lateinit var toolbar: TlrToolbar

    /**
     * Created on first read of uuid, so webviewService must already be injected by onAttach; the
     * same id is then handed to the child in onCreate and kept for the fragment's life.
     */
    private val uuidLazy = lazy { webviewService.generateId(javaClass.simpleName) }

    /**
     * Read anew on every access; with no arguments or no value under KEY_CONF_EDITORIAL it falls
     * back to an article configuration with a null url.
     */
    val editorialConfiguration: EditorialConfiguration
        get() = arguments?.getParcelable(
            KEY_CONF_EDITORIAL
        ) ?: EditorialConfiguration.EditorialArticleConfiguration(url = null)

    val childFragment: Fragment?
        get() {
            // The first fragment of the child manager is the one onCreate put in the container;
            // getOrNull gives null on an empty list, and the catch covers reaching
            // childFragmentManager before attachment.
            return try {
                childFragmentManager.fragments.getOrNull(ITEM_TAB_INDEX)
            } catch (exception: Exception) {
                // The fragment has not been attached yet.
                null
            }
        }

    /**
     * Rebuilt from the arguments on every read, so each use in onCreate, the toolbar observer and
     * the click handlers repeats this parsing; title, icon, navigation, analytics fields and
     * parsing filter may be null, but the four checked values must be present.
     */
    private val pagerTabBarItem: PagerTabBarItem
        get() {
            val typeString = arguments?.getString(KEY_CONF_TAB_TYPE)
            val uniqueId = arguments?.getString(KEY_CONF_TAB_BAR_ID)
            val title = arguments?.getString(KEY_CONF_TAB_TITLE)
            // as? turns a parcelable of any other type into null instead of throwing.
            val icon = arguments?.getParcelable<Parcelable>(KEY_CONF_TAB_ICON) as? ReusableIllustrationConfiguration
            val navigation = arguments?.getParcelable<NavigationConfiguration>(KEY_CONF_TAB_NAVIGATION)
            val analyticsIdentifier = arguments?.getString(KEY_CONF_TAB_ANALYTICS_ID)
            // The bundle is converted with toMap and cast unchecked; a missing bundle gives a null
            // map, which the analytics calls below replace with emptyMap().
            @Suppress("UNCHECKED_CAST")
            val analyticsData = arguments?.getBundle(KEY_CONF_TAB_ANALYTICS_DATA)?.toMap() as Map<String, Any>?
            val hash = arguments?.getString(KEY_CONF_HASH)
            val parsingFilter = arguments?.getParcelable<Parcelable>(KEY_CONF_TAB_PARSING_FILTER) as? StreamFilter
            val pages = arguments?.getParcelableArrayList<PagerItem>(KEY_CONF_TABBAR_PAGES)

            // A missing type, or the key of any TabType other than PAGER, fails here before the
            // other checks run.
            if (typeString == null || typeString != TabType.PAGER.nameKey) {
                throw IllegalStateException("TabPagerFragment must have a PagerTabBarItem in its bundle.")
            }
            if (uniqueId == null) {
                throw IllegalStateException("TabPagerFragment must have a PagerTabBarItem with an unique id.")
            }
            if (hash == null) {
                throw IllegalStateException("TabPagerFragment must have a PagerTabBarItem with a hash.")
            }
            if (pages == null) {
                throw IllegalStateException("TabPagerFragment must have a PagerTabBarItem with pages.")
            }

            return PagerTabBarItem(
                k0_2.c(typeString),
                uniqueId,
                title,
                icon,
                navigation,
                analyticsIdentifier,
                analyticsData,
                hash = hash,
                parsingFilter = parsingFilter,
                pages = pages
            )
        }

    /**
     * Becomes true once onCreate has queued the child transaction; nothing in this class resets
     * it.
     */
    var containerAdded = false
    /**
     * Holds navigation info that has not yet reached the child; cleared only after a successful
     * handoff.
     */
    private var pendingNavigationInfo: KeyValue? = null
    override val navigationInfo: KeyValue? get() = pendingNavigationInfo

    override val defaultNavigationInfo: KeyValue get() = NavigationOrigin.DEFAULT

    /**
     * The value is always stored first, and forwarded only when it is non-null, the fragment is
     * added, and the child exists and implements ContentSectionHolder; otherwise it stays pending
     * for onStart to retry. Passing null overwrites any pending value.
     */
    override fun setNavigationInfo(navigationInfo: KeyValue?) {
        pendingNavigationInfo = navigationInfo
        if (navigationInfo != null && isAdded) {
            // commit() in onCreate runs later, so on an early call the child can still be missing;
            // returning keeps the value pending.
            val childFragment = childFragment ?: return
            if (childFragment is ContentSectionHolder) {
                childFragment.setNavigationInfo(navigationInfo)
                pendingNavigationInfo = null
            }
        }
    }

    override val uuid: String get() = uuidLazy.value

    /**
     * Fills every injected field before onCreate, which needs webviewService to produce uuid; each
     * dependency passes a Preconditions null check before it is set.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val userInfoViewModelModule = UserInfoViewModelModule(this)

        g0_2.a(this).let {
            component ->
            val analytics = component.getWebviewConfig()
            Preconditions.checkNotNullFromComponent(analytics)
            ComponentInjector.injectAnalytics(this, analytics)

            val confManager = component.getConfManager()
            Preconditions.checkNotNullFromComponent(confManager)
            ComponentInjector.injectConfManager(this, confManager)

            val appNavigator = component.getAppNavigator()
            Preconditions.checkNotNullFromComponent(appNavigator)
            ComponentInjector.injectAppNavigator(this, appNavigator)

            val editorialService = component.getRouteController()
            Preconditions.checkNotNullFromComponent(editorialService)
            ComponentInjector.injectEditorialService(this, editorialService)

            val deviceInfo = component.getAbTestManager()
            Preconditions.checkNotNullFromComponent(deviceInfo)
            ComponentInjector.injectDeviceInfo(this, deviceInfo)

            val userSettingsService = component.getPushManager()
            Preconditions.checkNotNullFromComponent(userSettingsService)
            ComponentInjector.injectUserSettingsService(this, userSettingsService)

            val imageLoader = component.getImageCache()
            Preconditions.checkNotNullFromComponent(imageLoader)
            ComponentInjector.injectImageLoader(this, imageLoader)

            // The view model is not taken from the component directly: the module built above from
            // this fragment provides it from the login session.
            val loginSession = component.getLoginSession()
            Preconditions.checkNotNullFromComponent(loginSession)
            val userInfoViewModel = userInfoViewModelModule.provideViewModel(loginSession)
            Preconditions.checkNotNullFromProvides(userInfoViewModel)
            ComponentInjector.injectViewModel(this, userInfoViewModel)

            val webviewService = component.getPaywallManager()
            Preconditions.checkNotNullFromComponent(webviewService)
            ComponentInjector.injectWebviewService(this, webviewService)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setHasOptionsMenu(false)
        super.onCreate(savedInstanceState)
        // The same navigation info is given to the child twice, as a factory parameter and again
        // in its argument bundle under the same key.
        val navigationInfo = arguments?.getParcelable<NavigationInfo>("lmd_navigation_controller_arg_navigation_info")
        val newEditorialFragment =
            EditorialPagerFragment.newInstance(
                uuid,
                editorialConfiguration,
                ViewLoaderType.PROGRESS_VIEW.ordinal,
                pagerTabBarItem.type.nameKey,
                pagerTabBarItem.analyticsIdentifier,
                pagerTabBarItem.hash,
                navigationInfo
            )
        val args = newEditorialFragment.arguments
        args?.putParcelable("lmd_navigation_controller_arg_navigation_info", navigationInfo)
        // replace swaps out any child the manager restored after recreation for a fresh one; since
        // commit is asynchronous, childFragment may still be null right after this.
        childFragmentManager.beginTransaction().replace(fr.torralio.cmp.R.id.container, newEditorialFragment).commit()
        containerAdded = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_articles_pager, container, false)
    }

    /**
     * Takes navigation info from two sources in order: the arguments, then the hosting activity if
     * it is a ContentSectionHolder. The activity's value is read and then cleared there so it
     * applies once; when present it replaces any pending value from the arguments.
     */
    override fun onResume() {
        super.onResume()
        // After use, the arguments entry is overwritten with a copy holding only the deeplink info
        // stripped of its opening mode, so later resumes see a reduced entry with the other two
        // fields null.
        val navigationInfo = arguments?.getParcelable<NavigationInfo>("lmd_navigation_controller_arg_navigation_info")
        navigationInfo?.let {
            CommonUtils.toDestination(it)?.let { destination ->
                setNavigationInfo(destination)
            }
            val args = arguments
            args?.putParcelable("lmd_navigation_controller_arg_navigation_info", NavigationInfo(it.deeplinkInfo?.let { it1 ->
                DeeplinkInfo.copyWithoutOpeningMode(
                    it1
                )
            }, null, null))
        }
        (activity as? ContentSectionHolder)?.navigationInfo?.let { setNavigationInfo(it) }
        (activity as? ContentSectionHolder)?.setNavigationInfo(null)
    }

    /**
     * Retries any navigation info left pending, for example because the child transaction from
     * onCreate had not yet run when setNavigationInfo was first called.
     */
    override fun onStart() {
        super.onStart()
        setNavigationInfo(pendingNavigationInfo)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appBar = view.findViewById(R.id.appbar_layout)
        toolbar = view.findViewById(R.id.toolbar)

        // Runs on each user info emission within the view's lifecycle. A user counts as a
        // subscriber when hasAccess() or partner access is true, so null user info counts as a
        // non-subscriber. The menu is cleared before restyling so repeated emissions don't pile up
        // items, and a display event is logged on every emission for a non-subscriber.
        viewModel.userInfoObservable.observe(viewLifecycleOwner) { userInfo ->
            val isSubscriber = userInfo?.hasAccess() == true || userInfo?.hasPartnerAccess == true

            appBar.setNavigationOnClickListener(ActionClickListener(this, 4))

            toolbar.menu.clear()

            val pageType = PageType.DEFAULT

            val pixelsContainerStyle = deviceInfo.containerStyle(requireContext())
            val nightModeToClassName = userSettingsService.nightModeToClassName

            ToolbarBinder.applyToolbarStyle(
                this,
                appBar,
                toolbar,
                pixelsContainerStyle,
                nightModeToClassName,
                imageLoader,
                pagerTabBarItem.navigation?.titleText,
                pagerTabBarItem.navigation?.accessibilityTitle,
                pagerTabBarItem.navigation?.backgroundColor,
                pagerTabBarItem.navigation?.tintColor,
                pagerTabBarItem.navigation?.leftIllustration,
                pageType,
                userInfo
            )

            // Routes toolbar clicks to onUserClicked, onSubscribeClicked and onDateClicked below.
            toolbar.callback = this

            if (!isSubscriber) {
                analytics.trackEvent(TabHeaderSubscriptionButtonDisplayEvent(pagerTabBarItem.analyticsData ?: emptyMap()), this.defaultNavigationInfo)
            }
        }
    }

    override fun onUserClicked() {
        appNavigator.openAccount(this.defaultNavigationInfo)
    }

    /**
     * The action event is tracked before opening the subscription screen, with the same analytics
     * map as the display event, or an empty map if none.
     */
    override fun onSubscribeClicked() {
        val navigationInfo = this.defaultNavigationInfo
        analytics.trackEvent(TabHeaderSubscriptionButtonActionEvent(pagerTabBarItem.analyticsData ?: emptyMap()), navigationInfo)
        appNavigator.showSubscription(NavigationMode.STANDALONE, navigationInfo)
    }

    /**
     * Refreshing only scrolls the child back to the top; nothing is reloaded here.
     */
    override fun refresh() = scrollToTop()

    /**
     * Does nothing unless the fragment is added and the child exists and is an
     * EditorialPagerFragment.
     */
    override fun scrollToTop() {
        if (!isAdded) {
            return
        }
        (childFragment ?: return).also { fragment ->
            if (fragment is EditorialPagerFragment) {
                fragment.scrollToTop()
            }
        }
    }

    override fun onDateClicked() {
        // Nothing to do in TabPagerFragment
    }

    /**
     * Argument keys read by editorialConfiguration and pagerTabBarItem; the bundle must be filled
     * under these exact strings. Only KEY_CONF_EDITORIAL is visible outside the class.
     */
    companion object {
        private const val KEY_CONF_TAB_TYPE = "editorial.type"
        private const val KEY_CONF_TAB_BAR_ID = "editorial.id"
        private const val KEY_CONF_TAB_TITLE = "editorial.tab_title"
        private const val KEY_CONF_TAB_ICON = "editorial.tab_icon"
        private const val KEY_CONF_TAB_NAVIGATION = "editorial.navigation"
        private const val KEY_CONF_TAB_ANALYTICS_ID = "editorial.analytics_identifier"
        private const val KEY_CONF_TAB_ANALYTICS_DATA = "editorial.analytics_data"
        private const val KEY_CONF_TAB_PARSING_FILTER = "editorial.parsing_filter"
        private const val KEY_CONF_TABBAR_PAGES = "editorial.pager_items"
        private const val KEY_CONF_HASH = "editorial.hash"

        internal const val KEY_CONF_EDITORIAL = "editorial.editorial_configuration"

        /**
         * Index into childFragmentManager.fragments, pointing at the single child that onCreate
         * places in the container.
         */
        private const val ITEM_TAB_INDEX = 0
    }
}
