/*
 * Hosts the TV guide's pages in a ViewPager2 whose fragments the editorial route configuration
 * creates, one per PtvContentType value in declaration order. Dependencies are set in onAttach.
 * onViewCreated then binds the views, registers the page callback and passes selection,
 * active-filter and date changes to helper observers bound to this fragment. showPagerForDate
 * installs the adapter. A page asked for through setPendingContentType waits in pendingContentType
 * until both the view and the adapter exist. Each page selection is reported to the visibility
 * manager together with the previous position. The visible page supplies the navigation info used
 * for analytics and navigation.
 */
package app.ptv.viewmodel

import android.content.Context
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import account.signin.ClickDispatcher
import analytics2.Analytics
import analytics2.ContentProvider
import analytics4.TabHeaderSubscriptionButtonActionEvent
import app.auth.UserInfoService
import app.ptv.di.UserInfoModule
import com.android.billingclient.api.g0_2
import app.deeplink.AppNavigator
import app.deeplink.NavigationMode
import app.navigation2.RouteController
import app.webview3.WebviewService
import coil.ImageLoader
import com.fenrabex.fr.R
import com.fenrabex.fr.features.configuration.model.application.TvProgramTabBarItem
import com.fenrabex.fr.features.navigation.TabType
import com.fenrabex.fr.features.ptv.PTVElementContent
import com.fenrabex.fr.features.ptv.service.FilterService
import com.fenrabex.fr.utils.view.TlrToolbar
import com.google.android.material.appbar.MaterialToolbar
import device.DeviceInfo
import editorial.EditorialRouteConfiguration
import extensions.toMap
import fr.torralio.editorial.PagerElement
import fr.torralio.editorial.features.pager.EditorialConfiguration
import fr.torralio.foundation.navigation.NavigationInfo
import fragment.visibility.PagerVisibilityManager
import fragment.visibility.PagesVisibility
import keyvalue.KeyValue
import kotlinx.coroutines.launch
import settings.UserSettingsService
import java.util.Date
import javax.inject.Inject

/**
 * The TV guide tab: the toolbar with the guide's date, the filter button, and a pager over the guide's
 * pages (what is on now, the two parts of the evening), each page built by the route configuration.
 */
class PTVPagerFragment : Fragment(), ContentProvider, TlrToolbar.ToolbarCallback {

    /**
     * Reading any of these lateinit fields before it has been set throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var appNavigator: AppNavigator

    @Inject
    lateinit var deviceInfo: DeviceInfo

    @Inject
    lateinit var filterService: FilterService

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var routeController: RouteController

    @Inject
    lateinit var userInfoService: UserInfoService

    @Inject
    lateinit var userSettingsService: UserSettingsService

    @Inject
    lateinit var viewModel: FilterViewModel

    @Inject
    lateinit var webviewService: WebviewService

    @Inject
    lateinit var routeConfiguration: EditorialRouteConfiguration

    /**
     * Bound in onViewCreated and reassigned each time a new view is created.
     */
    lateinit var appBar: MaterialToolbar
    lateinit var toolbar: TlrToolbar
    lateinit var filterBadge: View
    private lateinit var pager: ViewPager2

    /**
     * Only the latest request is kept; it is cleared once it is dispatched.
     */
    private var pendingContentType: PTVPagerContentType? = null

    // tells the guide's pages which of them is shown (as the editorial pager does), so that they load and show their ads
    private lateinit var pagerVisibilityManager: PagerVisibilityManager
    /**
     * Null until the first selection; it then serves as the previous page in the next visibility
     * update.
     */
    private var lastVisiblePosition: Int? = null
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // The first selection at 0 reports no previous page. Moving from 0 to 2 reports
            // PagesVisibility(tab id, 2, null, 0). Reselecting the same position reports no
            // previous page.
            pagerVisibilityManager.setPagesVisibility(PagesVisibility(tabBarItem.id, position, null, lastVisiblePosition?.takeIf { it != position }))
            lastVisiblePosition = position
        }
    }

    /**
     * Lazy, so the id is generated once per fragment instance, on the first page creation, and all
     * its pages share it.
     */
    private val uuidLazy = lazy { webviewService.generateId(javaClass.simpleName) }

    /**
     * Rebuilt from the arguments on each read. A missing id or hash becomes an empty string, and
     * null analytics values are dropped, so {a=x, b=null} yields {a=x}.
     */
    val tabBarItem: TvProgramTabBarItem
        get() = TvProgramTabBarItem(
            type = TabType.TV_PROGRAM,
            id = arguments?.getString(KEY_CONF_TAB_BAR_ID) ?: "",
            tabTitle = arguments?.getString(KEY_CONF_TAB_TITLE),
            analyticsIdentifier = arguments?.getString(KEY_CONF_TAB_ANALYTICS_ID),
            analyticsData = arguments?.getBundle(KEY_CONF_TAB_ANALYTICS_DATA)?.toMap()
                ?.mapNotNull { (key, value) -> value?.let { key to it } }?.toMap(),
            hash = arguments?.getString(KEY_CONF_HASH) ?: ""
        )

    /** The section of the page on screen, for the analytics of the filter screen. */
    val currentContent: KeyValue?
        get() = (childFragmentManager.findFragmentByTag("f" + pager.currentItem) as? ContentProvider)?.defaultNavigationInfo

    /**
     * FragmentStateAdapter tags each page "f" plus its item id, which defaults to the position, so
     * page 2 is found as "f2". The result is null when that page is absent or is not a
     * ContentProvider. It needs the view, since pager is lateinit.
     */
    override val defaultNavigationInfo: KeyValue? get() = currentContent

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // the members its injector sets, from the application component (as the tab pager fragment is injected)
        val component = g0_2.a(this)
        FilterMembersInjector.injectAnalytics(this, component.getWebviewConfig())
        FilterMembersInjector.injectAppNavigator(this, component.getAppNavigator())
        FilterMembersInjector.injectPageTabsSource(this, component.getAbTestManager())
        FilterMembersInjector.injectFilterService(this, component.getFilterService())
        FilterMembersInjector.injectUserPrefs(this, component.getImageCache())
        FilterMembersInjector.injectCmpManager(this, component.getRouteManager())
        FilterMembersInjector.injectEditorialRepository(this, component.getLoginSession())
        FilterMembersInjector.injectAdsConfig(this, component.getPushManager())
        // The view model is built here by the module from the component's services.
        FilterMembersInjector.injectViewModel(this, UserInfoModule(this).provideUserInfoViewModel(component.getLoginSession(),
            component.getFilterService(), component.getWebviewConfig(), component.getDeviceInfo(), component.getAppVisibility()))
        FilterMembersInjector.injectWebviewService(this, component.getPaywallManager())
        // Assigned before any view exists, so createFragment and the page callback find them set.
        routeConfiguration = component.getRemoteLogger()
        pagerVisibilityManager = component.getRouteController()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With attachToRoot false, the fragment manager adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_ptv_pager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appBar = view.findViewById(R.id.appbar_layout)
        toolbar = view.findViewById(R.id.toolbar)
        filterBadge = view.findViewById(R.id.ptv_filter_badge)
        pager = view.findViewById(R.id.ptv_pager)
        // Registered on each new view; the callback reads pagerVisibilityManager, which onAttach
        // has already set.
        pager.registerOnPageChangeCallback(pageChangeListener)

        // onDateClicked builds the same dispatcher with 1, passing the toolbar as the clicked
        // view.
        view.findViewById<View>(R.id.ptv_filter_button).setOnClickListener(ClickDispatcher(this, 1))

        // Tied to viewLifecycleOwner, so these observers stop when the view is destroyed and do
        // not pile up when it is created again.
        viewModel.selection.observe(viewLifecycleOwner, ToolbarBinder(this))
        viewModel.hasActiveFilters.observe(viewLifecycleOwner) { FilterBadgeVisibilityHandler(this).invoke(it) }
        // A null filter date is shown as the current time.
        filterService.filterDate.observe(viewLifecycleOwner) { date -> ToolbarDateObserver(this).onChanged(date ?: Date()) }
    }

    /** Shows the guide's pages for [date]; the pages read the date from the filter service. */
    fun showPagerForDate(date: Date, navigationInfo: NavigationInfo?) {
        // One element per guide page in enum order, named by the constant's name (NOW,
        // BY_CHANNEL…), under this tab's id.
        val configuration = EditorialConfiguration.EditorialTabConfiguration(
            ArrayList<PagerElement>(PAGES.map { PTVElementContent(it.name, null, false, false, null, it.name) }),
            tabBarItem.id
        )
        // A new adapter discards the previous pages, so each call rebuilds all five.
        pager.adapter = PagesAdapter(configuration, navigationInfo)
        // Replays a request made before the adapter existed; setPendingContentType now finds the
        // adapter and dispatches it.
        pendingContentType?.let { setPendingContentType(it) }
    }

    /** Opens the page [contentType] names once the pager is shown. */
    fun setPendingContentType(contentType: PTVPagerContentType) {
        pendingContentType = contentType
        // view is checked first, so pager, which is bound only in onViewCreated, is not read
        // before a view exists.
        if (view != null && pager.adapter != null) {
            pendingContentType = null
            // Launched in the view's lifecycle scope, so the work is cancelled if the view is
            // destroyed first.
            viewLifecycleOwner.lifecycleScope.launch(block = DelayedRefresh(this, this, contentType))
        }
    }

    fun forwardChannelId(fragment: Fragment, contentType: PTVPagerContentType) {
        // The index follows enum order, so BY_CHANNEL gives 3. A null channel gives -1 and nothing
        // happens.
        val index = PAGES.indexOf(contentType.channel)
        if (fragment.view != null && index >= 0) {
            // Jumps without animation before the page is looked up by its "f" tag. If that page's
            // fragment does not exist yet, no channel is selected, and a missing channelId filter
            // passes null.
            pager.setCurrentItem(index, false)
            // the channel asked for goes to the by-channel page, which selects it
            (childFragmentManager.findFragmentByTag("f$index") as? PTVByChannelFragment)
                ?.selectPagerKey(contentType.filters?.get("channelId"))
        }
    }

    override fun onSubscribeClicked() {
        // Tracked before the subscription screen opens, with an empty map when the tab has no
        // analytics data.
        analytics.trackEvent(TabHeaderSubscriptionButtonActionEvent(tabBarItem.analyticsData ?: emptyMap()), defaultNavigationInfo)
        appNavigator.showSubscription(NavigationMode.STANDALONE, defaultNavigationInfo)
    }

    override fun onUserClicked() {
        appNavigator.openAccount(defaultNavigationInfo)
    }

    override fun onDateClicked() {
        ClickDispatcher(this, 1).onClick(toolbar)
    }

    private inner class PagesAdapter(
        private val configuration: EditorialConfiguration.EditorialTabConfiguration,
        private val navigationInfo: NavigationInfo?
    ) : FragmentStateAdapter(this@PTVPagerFragment) {

        override fun getItemCount(): Int = configuration.elements.size

        /**
         * The adapter calls this lazily per position. pager.currentItem is read at creation time,
         * so it can differ from position for pages created beside the visible one.
         */
        override fun createFragment(position: Int): Fragment =
            routeConfiguration.createFragment(
                uuidLazy.value,
                configuration,
                false,
                pager.currentItem,
                configuration.elements[position],
                navigationInfo,
                false,
                tabBarItem.id,
                position
            )
    }

    /** The page to open ([channel]) and the filters to apply with it. */
    class PTVPagerContentType(val channel: PtvContentType?, val filters: Map<String, String>?)

    companion object {
        private const val KEY_CONF_TAB_BAR_ID = "editorial.id"
        private const val KEY_CONF_TAB_TITLE = "editorial.tab_title"
        private const val KEY_CONF_TAB_ANALYTICS_ID = "editorial.analytics_identifier"
        private const val KEY_CONF_TAB_ANALYTICS_DATA = "editorial.analytics_data"
        private const val KEY_CONF_HASH = "editorial.hash"

        /**
         * The position in this list is the pager position that both the adapter and
         * forwardChannelId rely on.
         */
        private val PAGES = PtvContentType.values().toList()

        /** The day of [date] as shown in the toolbar, e.g. "Samedi 12 décembre". */
        @JvmStatic
        fun formatDayLabel(context: Context, date: Date, capitalize: Boolean): String {
            // Weekday and date with month but no year, in the device's locale.
            val label = DateUtils.formatDateTime(
                context,
                date.time,
                DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR
            )
            // Only the first character is title-cased, so "samedi 12 décembre" becomes "Samedi 12
            // décembre"; with capitalize false the locale's own case is kept.
            return if (capitalize) label.replaceFirstChar { it.titlecase() } else label
        }
    }
}
