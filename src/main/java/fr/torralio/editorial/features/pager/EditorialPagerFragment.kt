/*
 * Shows a horizontal pager of editorial pages, with an optional tab strip, and keeps tab
 * selection, page selection, the focused element and the navigation source consistent with each
 * other. On creation the focused element id is chosen from saved state, per-tab preferences or the
 * configuration. The element list is then loaded and the adapter built, while the rest of the
 * pager setup is posted to the view. When the user taps a tab, the pager moves to that page. When
 * the user swipes to a page, the new page's id is recorded and stored, and the matching tab is
 * selected in a posted runnable. Three boolean flags stop each side from re-triggering the other,
 * and visible-page positions are reported during scrolling.
 */
package fr.torralio.editorial.features.pager

import analytics.events.NavigationOrigin
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.text.input.TabPositionRunnable
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.get
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.android.billingclient.api.a0_2
import dagger.internal.Preconditions
import com.batch.android.PagerSetupRunnable
import com.google.android.material.tabs.TabLayout
import com.google.firebase.messaging.ScrollToTopRunnable
import com.fenrabex.fr.R
import editorial.EditorialModuleConfiguration
import editorial.EditorialRouteConfiguration
import editorial.LmdEditorialSchemeService
import analytics2.ContentProvider
import analytics2.ContentSectionHolder
import extensions.KeyboardUtils
import extensions.secondsSince
import fr.torralio.editorial.PagerElement
import fr.torralio.editorial.features.article.ArticleFragment
import fr.torralio.editorial.features.pager.EditorialConfiguration.EditorialArticleConfiguration
import fr.torralio.editorial.features.pager.EditorialConfiguration.EditorialStaticTabConfiguration
import fr.torralio.editorial.features.pager.EditorialConfiguration.EditorialTabConfiguration
import fr.torralio.editorial.features.pager.EditorialConfiguration.EditorialWebviewConfiguration
import fr.torralio.foundation.navigation.DeeplinkInfo
import fr.torralio.foundation.navigation.NavigationInfo
import javax.inject.Inject
import keyvalue.KeyValue
import kotlin.math.abs
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import loader.ViewLoaderType
import logging.Logger
import app.navigation2.NavigableFragment
import pager.PagerService
import app.webresource.ScrollDirectionLock
import app.tabs2.KeyValueStore
import app.tabs2.PagerMembersInjector
import app.tabs2.TabScrollRunnable
import app.tabs2.TabSelectRunnable
import fragment.visibility.PagerVisibilityManager
import fragment.visibility.PagesVisibility
import app.webview3.Refreshable
import app.webview3.WebviewService

class EditorialPagerFragment : Fragment(), ContentSectionHolder, ContentProvider, NavigableFragment, Refreshable {

    /**
     * Set in onCreate; setupTabsAndPager checks it to choose between posting runnables to the tab
     * strip and calling the tab strip directly.
     */
    protected var isCreated = false
    /**
     * Raised in onCreateView so that the first onPageSelected after the view is built does not
     * post a tab selection of its own.
     */
    private var skipNextPageSelect = false
    /**
     * Id of the PagerElement in focus, which is the source of truth for the current page.
     * getFocusedPosition turns it into an index. It is kept in onSaveInstanceState and in
     * pagerPreferences under the tab id.
     */
    var focusedId: String? = null


    @Inject lateinit var lmdEditorialModuleConfiguration: EditorialModuleConfiguration
    @Inject lateinit var lmdEditorialSchemeService: LmdEditorialSchemeService
    @Inject lateinit var lmdEditorialRouteConfiguration: EditorialRouteConfiguration
    @Inject lateinit var pagerPreferences: KeyValueStore
    @Inject lateinit var pagerVisibilityManager: PagerVisibilityManager
    @Inject lateinit var pagerService: PagerService
    @Inject lateinit var webviewService: WebviewService

    lateinit var tabLayout: EditorialTabLayout
    lateinit var viewPager: ViewPager2

    /**
     * Navigation source waiting for a page to take it. setNavigationInfo forwards it to the
     * current child when possible and then clears it. Otherwise createFragment merges it into the
     * focused page's NavigationInfo.
     */
    private var contentSource: KeyValue? = null
    var pagerAdapter: EditorialPagerAdapter? = null

    /**
     * [pendingPagerSync] is used to avoid selecting the tab again when the
     * page change was triggered by clicking on a tab.
     */
    private var pendingPagerSync = false
    /**
     * Raised just before onPageSelected posts a TabSelectRunnable, so that the onTabSelected it
     * causes is consumed here and does not move the pager again.
     */
    private var ignoreNextTabSelect = false

    // Utilisé pour le suivi des pages visibles lors d'un scroll du pager
    private var lastVisiblePosition: Int? = null

    /**
     * Backing list for the adapter: item count, stable ids and fragment creation all read it. It
     * is replaced in onViewCreated and written to the saved state.
     */
    var elements: ArrayList<PagerElement> = arrayListOf()

    /**
     * Computed once at construction, so every visibility report, log line and child fragment
     * created by this instance carries the same tag.
     */
    private val instanceTag = toString()

    /**
     * The stored int is used as an index into values(), so it has to be a valid ordinal. With no
     * arguments or no key, the result is IMAGE_VIEW.
     */
    private val typeViewLoader: ViewLoaderType by lazy {
        ViewLoaderType.values()[
                arguments?.getInt("editorial.type_view_loader", ViewLoaderType.IMAGE_VIEW.ordinal)
                    ?: ViewLoaderType.IMAGE_VIEW.ordinal
        ]
    }

    /**
     * False when there are no arguments or the key is absent. Only passed on to the route
     * configuration when pages are created.
     */
    private val adsInterstitialEnabled: Boolean by lazy {
        arguments?.getBoolean("editorial.enable_ads_interstitial", false) ?: false
    }

    /**
     * Lazy, so a generated id is made only once per instance. It reads webviewService, so it must
     * not be accessed before onAttach has injected it.
     */
    private val fragmentUuid: String by lazy {
        arguments?.getString("editorial.uuid")
            ?: webviewService.generateId(EditorialPagerFragment::class.java.simpleName)
    }

    /******************************************************************************************************
     ************ LISTENERS
     ******************************************************************************************************/

    /**
     * Callback : met à jour les tabs quand les éléments du pager sont modifiés
     */
    val elementsUpdateListener: (Unit) -> Unit = {
        CoroutineScope(Dispatchers.Main).launch {
            // Runs on the main dispatcher so that tab views are only touched on the main thread,
            // whichever thread the store notifies from.
            tabLayout.updateTabLayoutIfNeeded(this@EditorialPagerFragment)
        }
    }

    /**
     * Callback : met à jour l'icône de la tab de personnalisation
     */
    val tabConfigurationListener: (Unit) -> Unit = {
        if (getEditorialConfiguration() is EditorialTabConfiguration) tabLayout.updateCustomTabIcon()
    }

    /**
     * Turns tab taps into pager moves, and turns a tap on the already selected tab into a
     * scroll-to-top of the visible page.
     */
    val tabSelectionListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {
            if (!isAdded) return
            // NavigableFragment is checked first, so the ArticleFragment branch only handles
            // articles that are not NavigableFragment.
            when (val currentFragment = getCurrentFragment()) {
                is NavigableFragment -> currentFragment.scrollToTop()
                is ArticleFragment -> if (currentFragment.isAdded) currentFragment.articleWebView?.scrollY = 0
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {}

        override fun onTabSelected(tab: TabLayout.Tab?) {
            // Tab indices can differ from page indices because of the separator tab added in
            // applyTabStyle. A null result means the tab has no page, and nothing happens.
            val viewPagerPosition = tabLayout.tabIndexToViewPagerIndex(tab?.position)
            val focusedPosition = getFocusedPosition()
            if (viewPagerPosition != null) {
                if (ignoreNextTabSelect) {
                    ignoreNextTabSelect = false
                } else {
                    // Tells onPageSelected that this move came from a tab, so it must not select
                    // the tab again.
                    if (viewPagerPosition != focusedPosition) pendingPagerSync = true
                    // With offscreenPageLimit 1 the threshold is 2. Going from page 0 to page 3
                    // (distance 3) jumps without animation, while going from 0 to 2 scrolls
                    // smoothly, which avoids animating across many pages.
                    if (abs(viewPagerPosition - focusedPosition) > viewPager.offscreenPageLimit + 1) {
                        viewPager.setCurrentItem(viewPagerPosition, false)
                    } else {
                        viewPager.setCurrentItem(viewPagerPosition, true)
                    }
                }
            }
        }
    }

    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            Logger.debug("EditorialPagerFragment - OnPageScrollStateChanged $state")
        }

        // ViewPager2 passes the index of the left-hand visible page, and positionOffset runs from
        // 0 to 1 toward position + 1. This is compared with the focused page to work out which
        // pages to report. When the focused page is left of position, nothing is reported.
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            Logger.debug("EditorialPagerFragment $instanceTag - OnPageScrolled position: $position positionOffset: $positionOffset positionOffsetPixels: $positionOffsetPixels")

            val currentPagePosition = getFocusedPosition()

            // The focused page is to the right, so the user is dragging toward the page on the
            // left.
            if (currentPagePosition > position) { // On a scrollé le pager vers la gauche

                when {
                    // On n'est plus entre 2 pages
                    positionOffset == 0F -> {
                        Logger.debug("EditorialPagerFragment $instanceTag - Page courante visible - position $position")
                        Logger.debug("EditorialPagerFragment $instanceTag - Dernière Page visible - position $lastVisiblePosition")

                        // Once settled back on the page that was focused before the last
                        // selection, there is no previous page left to report, so it is cleared.
                        lastVisiblePosition?.let { last ->
                            if (position == last) {
                                lastVisiblePosition = null
                            }
                        }

                        pagerVisibilityManager.setPagesVisibility(
                            PagesVisibility(
                                instanceTag,
                                position,
                                null,
                                lastVisiblePosition
                            )
                        )
                    }
                    // On est entre 2 pages
                    else -> {
                        Logger.debug("EditorialPagerFragment $instanceTag - Page courante visible - position $currentPagePosition")
                        Logger.debug("EditorialPagerFragment $instanceTag - Page gauche visible - position $position")

                        // Mid-drag to the left, both the focused page and the left-hand page are
                        // on screen.
                        pagerVisibilityManager.setPagesVisibility(
                            PagesVisibility(
                                instanceTag,
                                currentPagePosition,
                                position,
                                null
                            )
                        )
                    }
                }

            } else if (currentPagePosition == position) {

                when {

                    // On n'est plus entre 2 pages
                    positionOffset == 0F -> {
                        Logger.debug("EditorialPagerFragment $instanceTag - Page courante visible - position $position")
                        Logger.debug("EditorialPagerFragment $instanceTag - Dernière Page visible - position $lastVisiblePosition")

                        // Example: after a swipe from 2 to 3, onPageSelected sets
                        // lastVisiblePosition to 2, and settling at 3 reports current 3 with
                        // previous 2. Settling back at 2 clears it instead.
                        lastVisiblePosition?.let { last ->
                            if (position == last) {
                                lastVisiblePosition = null
                            }
                        }

                        pagerVisibilityManager.setPagesVisibility(
                            PagesVisibility(
                                instanceTag,
                                position,
                                null,
                                lastVisiblePosition
                            )
                        )
                    }
                    // On est entre 2 pages
                    else -> {

                        Logger.debug("EditorialPagerFragment $instanceTag - Page courante visible - position $position")
                        Logger.debug("EditorialPagerFragment $instanceTag - Page droite visible - position ${position + 1}")

                        // Mid-drag to the right: position is the focused page and position + 1 is
                        // the page coming in from the right.
                        pagerVisibilityManager.setPagesVisibility(
                            PagesVisibility(
                                instanceTag,
                                position,
                                position + 1,
                                null
                            )
                        )
                    }
                }
            }
        }

        // Fires for both swipes and programmatic moves. It updates focusedId, the navigation
        // source and the stored per-tab id, then decides whether the tab strip needs syncing.
        override fun onPageSelected(position: Int) {
            pageSelectedPosition = position
            Logger.debug("EditorialPagerFragment - Page courante visible - position $pageSelectedPosition")
            // Read before focusedId changes below, so this holds the page being left.
            lastVisiblePosition = getFocusedPosition()

            // Focus page
            if (getFocusedPosition() != position) {
                // Out-of-range positions and a missing adapter both give null. getFocusedPosition
                // then falls back to 0.
                focusedId = if (pagerAdapter != null) elements.getOrNull(position)?.id else null
                setNavigationInfo(NavigationOrigin.PAGER)
            }

            // Navigation Info
            getNavigationInfo()?.let {
                // mapToSource can return null, and in that case the PAGER origin set above stays
                // in place.
                val newSource = lmdEditorialModuleConfiguration.mapToSource(it)
                if (newSource != null) setNavigationInfo(newSource)

                // Clean navigation arguments
                arguments?.putParcelable(
                    "lmd_navigation_controller_arg_navigation_info",
                    NavigationInfo(it.deeplinkInfo?.let(DeeplinkInfo::copyWithoutOpeningMode), null, null)
                )
            }

            // Local storage
            val editorialConfiguration = getEditorialConfiguration()
            if (editorialConfiguration is EditorialTabConfiguration) {
                // Written under the tab id, and read back by onCreate on the next fresh start so
                // that the same page opens again.
                pagerPreferences.put(editorialConfiguration.tabId, focusedId)
            }
            if (editorialConfiguration is EditorialStaticTabConfiguration) {
                pagerPreferences.put(editorialConfiguration.tabId, focusedId)
            }

            // Synchronize tab selection
            if (skipNextPageSelect) {
                skipNextPageSelect = false
            } else if (pendingPagerSync) {
                pendingPagerSync = false
            } else {
                ignoreNextTabSelect = true
                tabLayout.post(TabSelectRunnable(this@EditorialPagerFragment, position))
            }
        }
    }


    /******************************************************************************************************
     ************ PUBLIC
     ******************************************************************************************************/

    override val navigationInfo: KeyValue? get() = contentSource

    /**
     * Reading this before the first onPageSelected throws, because of Delegates.notNull.
     */
    var pageSelectedPosition: Int by Delegates.notNull()

    /**
     * Linear search by id. A focusedId that no longer matches any element is reset to null as a
     * side effect, and 0 is returned. Example: with ids [a, b, c], "b" gives 1 and "z" gives 0 and
     * clears focusedId. Without an adapter it returns 0 and leaves focusedId untouched.
     */
    fun getFocusedPosition(): Int {

        if (pagerAdapter == null) return 0

        val positionOfFocusedId = elements.indexOfFirst { it.id == focusedId }
        return if (positionOfFocusedId != -1) positionOfFocusedId
        else {
            focusedId = null
            0
        }
    }

    fun getCurrentFragment(): Fragment? {
        return try {
            // FragmentStateAdapter adds its page fragments with the tag "f" followed by the item
            // id, so this finds the focused page's fragment. Any exception gives null.
            val fragmentId = pagerAdapter?.getItemId(getFocusedPosition())
            if (fragmentId != null && fragmentId == -1L) null
            else childFragmentManager.findFragmentByTag("f${fragmentId}")
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Never returns null: if the argument is missing, it falls back to an article configuration
     * with a null url.
     */
    fun getEditorialConfiguration() = arguments
        ?.getParcelable<EditorialConfiguration>("editorial.editorial_configuration")
        ?: EditorialArticleConfiguration(url = null)

    fun getNavigationInfo() =
        arguments?.getParcelable<NavigationInfo>("lmd_navigation_controller_arg_navigation_info")

    /**
     * Shows the tab strip only for tab and static-tab configurations, wires the listeners and
     * moves both the tab strip and the pager to index. The page callback is registered before
     * setCurrentItem so that this initial move goes through onPageSelected. A second call would
     * register the callback again.
     */
    fun setupTabsAndPager(index: Int) {

        val isTabLayoutVisible = getEditorialConfiguration() is EditorialTabConfiguration
                || getEditorialConfiguration() is EditorialStaticTabConfiguration
        tabLayout.isVisible = isTabLayoutVisible

        if (isTabLayoutVisible) {
            // When isCreated is set, the tab strip work is posted rather than done in place.
            if (isCreated) tabLayout.post(TabPositionRunnable(this, 4))
            else tabLayout.addOnTabSelectedListener(tabSelectionListener)
        }

        KeyboardUtils.hideKeyboard(viewPager)

        viewPager.registerOnPageChangeCallback(pageChangeListener)

        if (isTabLayoutVisible) {
            if (isCreated) tabLayout.post(TabScrollRunnable(this, index))
            else tabLayout.setScrollPosition(index, 0f, true)
        }

        tabLayout.getTabAt(index)?.select()
        // No animation, so the pager lands directly on the restored page.
        viewPager.setCurrentItem(index, false)
    }

    /**
     * Builds one custom TextView tab per element in element order and applies the style colours.
     * It returns early when the fragment is not added, because resources and the context are
     * needed.
     */
    fun applyTabStyle(tabStyle: TabStyle) {
        if (!isAdded) return
        tabLayout.isSmoothScrollingEnabled = false
        viewPager.isUserInputEnabled = true
        tabLayout.elevation = tabStyle.cornerRadius ?: 0f
        tabLayout.setBackgroundColor(ResourcesCompat.getColor(resources, tabStyle.tabColorRes, null))
        tabLayout.setSelectedTabIndicatorColor(
            ResourcesCompat.getColor(
                resources,
                tabStyle.indicatorColorRes,
                null
            )
        )
        val editorialConfiguration = getEditorialConfiguration()
        if (editorialConfiguration is EditorialConfiguration.EditorialTabConfiguration) {
            // A tap on the customization tab refreshes the editorial scheme service.
            val onCustomizationClick: () -> Unit = {
                defaultNavigationInfo
                lmdEditorialSchemeService.refresh()
            }
            tabLayout.setupCustomTab(onCustomizationClick)
        }

        val customizationPosition = tabLayout.customizationSeparatorPosition
        elements.forEachIndexed { index, pagerElement ->

            // Add separator before non chosen
            if (customizationPosition != null && index == customizationPosition) {
                tabLayout.addSeparatorTab()
            }

            // Inflated without a parent, so the view gets its layout params when the tab strip
            // adds it as a custom view.
            val tabView = LayoutInflater.from(tabLayout.context)
                .inflate(tabStyle.tabLayoutRes, null) as TextView
            tabView.let {
                it.text = pagerElement.getPageTabConfiguration()?.title
                tabStyle.badgeTint?.let { tint ->
                    it.setTextColor(ContextCompat.getColorStateList(requireContext(), tint))
                }
                tabStyle.badgeColor?.let { resource ->
                    it.setBackgroundResource(resource)
                }
                // Places the illustration on the start side of the label when it resolves to a
                // drawable.
                pagerElement.getPageTabConfiguration()?.illustration?.embeddedImage(requireContext())?.let { resource ->
                    it.setCompoundDrawablesWithIntrinsicBounds(resource, 0, 0, 0)
                }
            }
            val tab = tabLayout.newTab().setCustomView(tabView)
            tabLayout.addTab(tab)
        }
    }

    /**
     * Stores the source and hands it to the current page only if the fragment is added and that
     * page is a ContentSectionHolder. It is cleared once handed over. Otherwise it stays pending
     * for onStart or createFragment. Passing null just clears it.
     */
    override fun setNavigationInfo(source: KeyValue?) {
        contentSource = source
        if (source != null && isAdded) {
            val focusedIndex = getFocusedPosition()
            Logger.debug("displaySource $source $focusedIndex")
            val currentFragment = getCurrentFragment()
            if (currentFragment != null && currentFragment is ContentSectionHolder) {
                currentFragment.setNavigationInfo(source)
                contentSource = null
            }
        }
    }

    override val uuid get() = fragmentUuid

    /**
     * Delegates to the current page. It is null when the fragment is not added or when the page is
     * not a ContentProvider.
     */
    override val defaultNavigationInfo: KeyValue? get() {

        if (!isAdded) return null

        val currentFragment = getCurrentFragment()
        return if (currentFragment is ContentProvider) currentFragment.defaultNavigationInfo
        else null
    }

    override fun refresh() = scrollToTop()

    /**
     * The lateinit guards make this a no-op before onCreateView. With a visible tab strip that has
     * children, the work is posted to the strip. Otherwise the current page is scrolled directly,
     * in the same way as on tab reselect.
     */
    override fun scrollToTop() {
        if (!this::tabLayout.isInitialized || !this::viewPager.isInitialized) return
        if (tabLayout.isVisible && tabLayout.childCount > 0) {
            tabLayout.post(ScrollToTopRunnable(this, 6))
        } else {
            when (val currentFragment = getCurrentFragment()) {
                is NavigableFragment -> currentFragment.scrollToTop()
                is ArticleFragment -> if (currentFragment.isAdded) currentFragment.articleWebView?.scrollY =
                    0
            }
        }
    }

    /******************************************************************************************************
     ************ LIFECYCLE
     ******************************************************************************************************/

    override fun onAttach(context: Context) {
        // Injection has to finish here, because onCreate already reads pagerPreferences and
        // lmdEditorialModuleConfiguration. Each dependency is taken from the component, checked
        // with Preconditions.checkNotNullFromComponent (which throws if it is null) and then set
        // through PagerMembersInjector.
        super.onAttach(context)
        // Inject dependencies from the editorial component
        val component = a0_2.b(this)
        val moduleConfiguration = component.getPageRepository()
        Preconditions.checkNotNullFromComponent(moduleConfiguration)
        PagerMembersInjector.injectLmdEditorialModuleConfiguration(this, moduleConfiguration)
        val schemeService = component.getSubscriptionRepository()
        Preconditions.checkNotNullFromComponent(schemeService)
        PagerMembersInjector.injectLmdEditorialSchemeService(this, schemeService)
        val routeConfiguration = component.getSectionRepository()
        Preconditions.checkNotNullFromComponent(routeConfiguration)
        PagerMembersInjector.injectLmdEditorialRouteConfiguration(this, routeConfiguration)
        val preferences = component.getAuthSession()
        Preconditions.checkNotNullFromComponent(preferences)
        PagerMembersInjector.injectPagerPreferences(this, preferences)
        val visibilityManager = component.getArticleStore()
        Preconditions.checkNotNullFromComponent(visibilityManager)
        PagerMembersInjector.injectPagerVisibilityManager(this, visibilityManager)
        val service = component.getDeviceInfo()
        Preconditions.checkNotNullFromComponent(service)
        PagerMembersInjector.injectPagerService(this, service)
        val webService = component.getConsentStore()
        Preconditions.checkNotNullFromComponent(webService)
        PagerMembersInjector.injectWebviewService(this, webService)
    }

    /**
     * Picks the focused id once per fresh creation. Tab configurations use the stored id. Static
     * tabs prefer footer over the stored id. Article and webview configurations use their url. A
     * stale tab selection is then dropped, and finally the configuration's identifier fills any
     * gap.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCreated = true
        if (savedInstanceState == null) {
            // Retrieve focused position to display at startup
            val configuration = getEditorialConfiguration()
            val isTabConfig = configuration is EditorialTabConfiguration
            if (configuration is EditorialTabConfiguration) focusedId =
                pagerPreferences[configuration.tabId]
            val isStaticTabConfig = configuration is EditorialStaticTabConfiguration
            if (configuration is EditorialStaticTabConfiguration) {
                focusedId =
                    configuration.footer ?: pagerPreferences[configuration.tabId]
            }
            if (configuration is EditorialArticleConfiguration) focusedId =
                configuration.url
            if (configuration is EditorialWebviewConfiguration) focusedId =
                configuration.url

            // Refresh detection logic
            val refreshDelay = lmdEditorialModuleConfiguration.selectedPageTimeout()
            val editorialLastRefresh = lmdEditorialModuleConfiguration.lastUpdateDate()
            // Example: with a timeout of 600 and a last update 900 seconds ago, 900 > 600, so the
            // stored page is forgotten and the identifier is used instead. This only applies to
            // tab and static-tab configurations, and only when both values are present.
            if ((isTabConfig || isStaticTabConfig)
                && refreshDelay != null && editorialLastRefresh != null
                && editorialLastRefresh.secondsSince() > refreshDelay
            ) {
                focusedId = null
            }

            // Empty position
            if (focusedId == null) {
                focusedId = configuration.identifier
            }
        } else {
            // Restore focused position
            focusedId = savedInstanceState.getString("focused_id")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The initial selection made by setupTabsAndPager must not post a second tab selection, so
        // the next onPageSelected is consumed.
        skipNextPageSelect = true
        // Inflate the layout for this fragment
        val rootView = inflater
            .inflate(
                R.layout.lmd_editorial_fragment_pager_article,
                container,
                false
            )
        viewPager = rootView.findViewById(R.id.pager_article)
        tabLayout = rootView.findViewById(R.id.tab_layout)

        // Rubrics customization
        val token = (getEditorialConfiguration()
                as? EditorialConfiguration.EditorialTabConfiguration)?.tabId
        tabLayout.pagerService = pagerService
        tabLayout.pagerId = token

        (viewPager[0] as? RecyclerView)?.let {
            val scrollDirectionLock = ScrollDirectionLock()
            it.addOnItemTouchListener(scrollDirectionLock)
            it.addOnScrollListener(scrollDirectionLock)
        }
        return rootView
    }

    /**
     * Detaches the callbacks and store observers before super, and drops the adapter so that it is
     * not kept between view instances. For tab configurations, the observers come from the store
     * of the same tab id.
     */
    override fun onDestroyView() {
        viewPager.unregisterOnPageChangeCallback(pageChangeListener)
        tabLayout.removeOnTabSelectedListener(tabSelectionListener)
        val editorialConfiguration = getEditorialConfiguration()

        if (editorialConfiguration is EditorialTabConfiguration) {
            val tabId = editorialConfiguration.tabId
            pagerService.getPagerStore(tabId).removeObserver(elementsUpdateListener)
            pagerService.getPagerStore(tabId).removeUpdateListener(tabConfigurationListener)
        }

        pagerAdapter = null
        viewPager.adapter = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        lmdEditorialSchemeService.unregister(this)
    }

    override fun onResume() {
        super.onResume()

        // Navigation Info
        getNavigationInfo()?.let {
            val newSource = lmdEditorialModuleConfiguration.mapToSource(it)
            if (newSource != null) setNavigationInfo(newSource)

            // Clean navigation arguments
            arguments?.putParcelable(
                "lmd_navigation_controller_arg_navigation_info",
                NavigationInfo(it.deeplinkInfo?.let(DeeplinkInfo::copyWithoutOpeningMode), null, null)
            )
        }
    }

    /**
     * Elements and focusedId are written here and read back in onViewCreated and onCreate
     * respectively.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList("editorial.elements", elements)
        outState.putString("focused_id", focusedId)
        lmdEditorialSchemeService.saveFragmentState(this, outState)
    }

    /**
     * Retries handing a pending source to the current page now that the fragment is started.
     */
    override fun onStart() {
        super.onStart()
        setNavigationInfo(contentSource)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? AppCompatActivity)?.setSupportActionBar(null)

        // Elements
        val editorialConfiguration = getEditorialConfiguration()
        // On a fresh start, tab configurations take their elements from the pager service and
        // other configurations from the configuration. After recreation the saved list is used, or
        // an empty list if it is absent.
        elements = if (savedInstanceState == null) {
            when (editorialConfiguration) {
                is EditorialTabConfiguration ->
                    pagerService.getPagerElements(editorialConfiguration.tabId) as ArrayList<PagerElement>
                else -> editorialConfiguration.elements
            }
        } else savedInstanceState.getParcelableArrayList("editorial.elements") ?: arrayListOf()

        // Tied to the view lifecycle, so its fragments follow the view rather than the fragment.
        pagerAdapter = EditorialPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)

        // This limit also sets the jump threshold in onTabSelected: 1 + 1 = 2 pages.
        viewPager.offscreenPageLimit = 1
        viewPager.post(PagerSetupRunnable(6, this, editorialConfiguration))
    }

    /**
     * Pages are created by the route configuration, one per element, with stable ids taken from
     * element ids.
     */
    inner class EditorialPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(fm, lifecycle) {

        override fun getItemCount() = elements.size

        /**
         * Example: the id "a" hashes to 97, giving item id 97. Positions outside the list give -1,
         * which getCurrentFragment treats as no page.
         */
        override fun getItemId(position: Int) =
            elements.getOrNull(position)?.id?.hashCode()?.toLong() ?: -1

        /**
         * Must agree with getItemId, so that FragmentStateAdapter can tell which existing page
         * fragments still match an element after the list changes.
         */
        override fun containsItem(itemId: Long) =
            elements.any { it.id.hashCode().toLong() == itemId }

        /**
         * The foreward flag is true for any page other than the focused one, for example a
         * neighbour created offscreen. The page tag combines uuid and position, for example
         * "abc+2".
         */
        override fun createFragment(position: Int): Fragment {
            val foreward = getFocusedPosition() != position
            val element = elements[position]
            val pagerTag = "$uuid+$position"

            val navigationInfo =
                if (getFocusedPosition() == position) {
                    // Only the focused page gets the pending source: its key is merged into the
                    // stored NavigationInfo (or into a new one if none is stored), and it is then
                    // cleared so that it is used only once.
                    val sourcedNavigationInfo = contentSource?.let {
                        getNavigationInfo()
                            ?.let { navigationInfo -> NavigationInfo(navigationInfo.deeplinkInfo, it.key, navigationInfo.launchFlags) }
                            ?: NavigationInfo(null, it.key, null)
                    } ?: getNavigationInfo()
                    setNavigationInfo(null)
                    sourcedNavigationInfo
                } else {
                    getNavigationInfo()
                }
            val editorialConfiguration = getEditorialConfiguration()
            val isHomeTab = arguments?.getParcelable<Parcelable>("editorial.home_tab") as? Boolean
            return lmdEditorialRouteConfiguration.createFragment(
                pagerTag,
                editorialConfiguration,
                adsInterstitialEnabled,
                typeViewLoader.ordinal,
                element, navigationInfo, foreward, instanceTag, position
            )
        }
    }

    companion object {
        /**
         * Packs all creation data into arguments, under the keys that the lazy properties and
         * getters read back. currentEditorialMenuId, or the IMAGE_VIEW ordinal when it is null, is
         * stored under the key that typeViewLoader reads as a ViewLoaderType index.
         */
        fun newInstance(
            uuid: String,
            editorialConfiguration: EditorialConfiguration,
            currentEditorialMenuId: Int?,
            type: String?,
            analyticsIdentifier: String?,
            hash: String?,
            navigationInfo: NavigationInfo?
        ): EditorialPagerFragment {

            val fragment = EditorialPagerFragment()

            val args = Bundle()
            args.putParcelable("editorial.editorial_configuration", editorialConfiguration)
            args.putString("editorial.uuid", uuid)
            args.putInt(
                "editorial.type_view_loader",
                currentEditorialMenuId ?: ViewLoaderType.IMAGE_VIEW.ordinal
            )
            args.putString("editorial.type", type)
            args.putString("editorial.analytics_identifier", analyticsIdentifier)
            args.putString("editorial.hash", hash)
            args.putParcelable("lmd_navigation_controller_arg_navigation_info", navigationInfo)

            fragment.arguments = args
            return fragment
        }
    }
}
