/*
 * Supplies the tab bar with its tabs, icons and navigation routes, all derived from the current
 * app configuration, and records and reports which tab the user picks. The tab list and selection
 * timeout are read fresh from ConfManager on every access, while a listener added at construction
 * tells the single stored observer whenever the tabs configuration hash changes. saveTab writes
 * the chosen tab to TabStateStore, which then backs userId, and trackTabSelected resolves indices
 * against the current tab list before sending an analytics event. createTabRoute maps each tab
 * subtype to a route key and argument map, and isKnownRoute accepts exactly those keys.
 */
package app.tabbar

import android.content.Context
import androidx.lifecycle.Observer
import app.navigation2.TabConfiguration
import app.navigation2.TabSelectionObserver
import app.navigation2.BundleUtils
import app.ptv.viewmodel.PTVPagerFragment
import app.navigation.toolbar.TabWebViewFragment
import app.source.Source
import app.tabs.TabStateStore
import app.settings2.ArticleSettings
import analytics2.Analytics
import analytics4.TabChangeActionEvent
import com.fenrabex.fr.MainActivity
import com.fenrabex.fr.R
import com.fenrabex.fr.features.configuration.model.Conf
import com.fenrabex.fr.features.configuration.model.application.NavigationConfiguration
import com.fenrabex.fr.features.configuration.model.application.PagerTabBarItem
import com.fenrabex.fr.features.configuration.model.application.SearchTabBarItem
import com.fenrabex.fr.features.configuration.model.application.TvProgramTabBarItem
import com.fenrabex.fr.features.configuration.model.application.WebTabBarItem
import com.fenrabex.fr.features.configuration.model.others.ReusableIllustrationConfiguration
import com.fenrabex.fr.features.navigation.TabBarItem
import com.fenrabex.fr.features.navigation.TabType
import crash.CrashReporter
import streamfilter.StreamFilterConf
import streamfilter.StreamFilterUserConf
import editorial.pager.TabPagerFragment
import pager.PagerService
import fr.torralio.configuration.ConfManager
import fr.torralio.editorial.EditorialElement
import fr.torralio.editorial.EditorialTemplateContent
import fr.torralio.editorial.EditorialUrlContent
import fr.torralio.editorial.PageTabConfiguration
import fr.torralio.editorial.PagerElement
import fr.torralio.editorial.features.pager.EditorialConfiguration
import fr.torralio.foundation.navigation.controller.TabBar
import fr.torralio.foundation.navigation.data.ScreenTransition
import fr.torralio.foundation.navigation.data.TabRoute
import java.util.Date
import javax.inject.Inject

/**
 * Context is used only to resolve tab icons; debugOptionsPreferences is a plain constructor
 * parameter and is not kept as a property.
 */
class TabBarManager @Inject constructor(
    private val context: Context,
    private val userPreferences: TabStateStore,
    private val confManager: ConfManager<Conf>,
    private val analyticsTracker: Analytics,
    private val streamFilterConf: StreamFilterConf,
    private val streamFilterUserConf: StreamFilterUserConf,
    private val pagerService: PagerService,
    debugOptionsPreferences: ArticleSettings
) : TabConfiguration {

    /**
     * Holds at most one observer; a configuration change that arrives while this is null is not
     * delivered later.
     */
    private var observer: Observer<Boolean>? = null

    init {
        // Tells the observer whether the tabs configuration changed between two configurations.
        confManager.observers.add { previous, new ->
            val previousHash = previous?.application?.tabsConfiguration?.hash
            val newHash = new?.application?.tabsConfiguration?.hash
            // True when the hashes differ, including when the tabs configuration appears or
            // disappears between the two configurations; two null hashes count as unchanged.
            observer?.onChanged(previousHash != newHash)
        }
    }

    override val source: Source = Source.Unknown

    /**
     * None of the lifecycle callbacks removes the configuration listener added in init.
     */
    override fun onStart() {
    }

    override fun onStop() {
    }

    override fun onDestroy() {
    }

    /**
     * Reads lastTabId from the same store that saveTab writes the tab id into.
     */
    override val userId: String?
        get() = userPreferences.lastTabId

    override val lastSyncDate: Date?
        get() = userPreferences.appCloseDate

    /**
     * Recomputed from the current configuration with the stream filter settings on each access, so
     * two reads can differ if the configuration changes in between.
     */
    override val tabs: List<TabBar>
        get() = confManager.getCurrentConf().tabs(streamFilterConf, streamFilterUserConf)

    /**
     * Null when the configuration has no application section or no timeout set.
     */
    override val selectedTabTimeout: Double?
        get() = confManager.getCurrentConf().application?.selectedTabTimeout

    override fun saveTab(tabBar: TabBar) {
        userPreferences.setLastTabId(tabBar.id)
        userPreferences.setLastTabAnalyticsIdentifier(tabBar.analyticsIdentifier)
        // The selected tab identifier stores the tab's title, not its id.
        userPreferences.selectedTabIdentifier = tabBar.tabTitle
    }

    override fun trackTabSelected(clickedIndex: Int, previousIndex: Int?) {
        // A null or out-of-range previous index only makes the previous identifier null; the event
        // is still sent.
        val prevTabAnalyticsIdentifier = previousIndex?.let { prev -> this.tabs.getOrNull(prev)?.analyticsIdentifier }
        // An out-of-range click or a tab without an analytics identifier sends nothing; with three
        // tabs, clickedIndex 3 returns here.
        val tabAnalyticsIdentifier = this.tabs.getOrNull(clickedIndex)?.analyticsIdentifier ?: return
        analyticsTracker.trackEvent(TabChangeActionEvent(prevTabAnalyticsIdentifier, tabAnalyticsIdentifier), null)
    }

    override fun getTabIconRes(tab: TabBar): Int {
        // Only TabBarItem tabs carry an icon; other tabs, or an icon that resolves to null, get
        // the default drawable.
        if (tab is TabBarItem) {
            return tab.tabIcon?.embeddedImage(context) ?: R.drawable.icon_fenrabex_tab
        } else {
            return R.drawable.icon_fenrabex_tab
        }
    }

    override fun setObserver(observer: TabSelectionObserver) {
        // Replaces any earlier observer, so only the latest one hears configuration changes.
        this.observer = observer
    }

    override fun removeObserver(observer: TabSelectionObserver) {
        // Clears the stored observer whichever observer is passed in.
        this.observer = null
    }

    override fun isKnownRoute(route: String?): Boolean {
        // Accepts exactly the four keys createTabRoute assigns; matching is case-sensitive and
        // null gives false.
        return when (route) {
            "MAGAZINE" -> true
            "ARTICLES" -> true
            "PTV_PAGER" -> true
            "TAB_SEARCH" -> true
            else -> false
        }
    }

    override fun createTabRoute(index: Int, tab: TabBar): TabRoute {
        // Every route shares this transition with fade-in and fade-out animations; the last two
        // positional arguments are 0.
        val navigation = ScreenTransition(enterAnimation = R.anim.anim_fade_in, exitAnimation = R.anim.anim_fade_out, 0, 0)

        // The concrete tab type picks the route key and fragment, and each branch passes the tab's
        // fields under the same editorial.* names, turning analytics data into a Bundle when
        // present and null otherwise.
        return when (tab) {
            is TvProgramTabBarItem -> TabRoute<MainActivity, PTVPagerFragment>(
                key = "PTV_PAGER",
                index = index,
                args = mapOf(
                    "editorial.type" to tab.type.nameKey,
                    "editorial.id" to tab.id,
                    "editorial.tab_title" to tab.tabTitle,
                    "editorial.navigation" to tab.navigation,
                    "editorial.tab_icon" to tab.tabIcon,
                    "editorial.analytics_identifier" to tab.analyticsIdentifier,
                    "editorial.analytics_data" to tab.analyticsData?.let { BundleUtils.toBundle(it) },
                    "editorial.hash" to tab.hash,
                    "editorial.parsing_filter" to tab.parsingFilter
                ),
                navigation = navigation
            )

            is PagerTabBarItem -> {
                // Pager elements are fetched for the tab id each time a route is built and copied
                // into an ArrayList, next to the tab's pages filtered by the stream filter
                // settings.
                val iPagerElementList = pagerService.getPagerElements(tab.id)
                TabRoute<MainActivity, TabPagerFragment>(
                    key = "ARTICLES",
                    index = index,
                    args = mapOf(
                        "editorial.type" to tab.type.nameKey,
                        "editorial.id" to tab.id,
                        "editorial.tab_title" to tab.tabTitle,
                        "editorial.navigation" to tab.navigation,
                        "editorial.tab_icon" to tab.tabIcon,
                        "editorial.analytics_identifier" to tab.analyticsIdentifier,
                        "editorial.analytics_data" to tab.analyticsData?.let { BundleUtils.toBundle(it) },
                        "editorial.hash" to tab.hash,
                        "editorial.parsing_filter" to tab.parsingFilter,
                        "editorial.editorial_configuration" to EditorialConfiguration.EditorialTabConfiguration(
                            elements = ArrayList(iPagerElementList),
                            tabId = tab.id
                        ),
                        "editorial.pager_items" to ArrayList(tab.pages(streamFilterConf = streamFilterConf, streamFilterUserConf = streamFilterUserConf))
                    ),
                    navigation = navigation
                )
            }

            is SearchTabBarItem -> {
                // A present content URL becomes one editorial element pointing at it; a null
                // contentUrl gives an empty element list.
                val pagerContent = tab.contentUrl?.let {
                    arrayListOf<PagerElement>(EditorialElement(id = tab.id, null, false, true, null, content = EditorialUrlContent(url = it)))
                } ?: arrayListOf<PagerElement>()

                // The target is named by class-name strings instead of type parameters, and the
                // editorial type is fixed to SEARCH rather than taken from the tab.
                TabRoute(MainActivity::class.java.name, "app.search.ui.SearchFragment", // SearchFragment waits in src/pending/java
                    key = "TAB_SEARCH",
                    index = index,
                    args = mapOf(
                        "editorial.type" to TabType.SEARCH.nameKey,
                        "editorial.id" to tab.id,
                        "editorial.tab_title" to tab.tabTitle,
                        "editorial.navigation" to tab.navigation,
                        "editorial.tab_icon" to tab.tabIcon,
                        "editorial.analytics_identifier" to tab.analyticsIdentifier,
                        "editorial.analytics_data" to tab.analyticsData?.let { BundleUtils.toBundle(it) },
                        "editorial.hash" to tab.hash,
                        "editorial.parsing_filter" to tab.parsingFilter,
                        "editorial.editorial_configuration" to EditorialConfiguration.EditorialWebviewConfiguration(enabled = true, elements = pagerContent, null),
                        "editorial.content_url" to tab.contentUrl
                    ),
                    navigation = navigation
                )
            }

            is WebTabBarItem -> {
                // Built like the search tab's content: one element for a present URL, otherwise
                // none.
                val pagerContent = tab.contentUrl?.let {
                    arrayListOf<PagerElement>(EditorialElement(id = tab.id, null, false, true, null, content = EditorialUrlContent(url = it)))
                } ?: arrayListOf<PagerElement>()

                // Web tabs open in TabWebViewFragment under the MAGAZINE key.
                TabRoute<MainActivity, TabWebViewFragment>(
                    key = "MAGAZINE",
                    index = index,
                    args = mapOf(
                        "editorial.type" to tab.type.nameKey,
                        "editorial.id" to tab.id,
                        "editorial.tab_title" to tab.tabTitle,
                        "editorial.navigation" to tab.navigation,
                        "editorial.tab_icon" to tab.tabIcon,
                        "editorial.analytics_identifier" to tab.analyticsIdentifier,
                        "editorial.analytics_data" to tab.analyticsData?.let { BundleUtils.toBundle(it) },
                        "editorial.hash" to tab.hash,
                        "editorial.parsing_filter" to tab.parsingFilter,
                        "editorial.editorial_configuration" to EditorialConfiguration.EditorialWebviewConfiguration(enabled = true, elements = pagerContent, null),
                        "editorial.content_url" to tab.contentUrl
                    ),
                    navigation = navigation
                )
            }

            else -> {
                // Unknown tab type: fall back on a default articles pager.
                CrashReporter.log("Error unknown TabBar $tab, fallback on selection.")
                // Keeps only the tab's id, title and analytics identifier; navigation
                // illustration, hash and the single template element are fixed, and no icon,
                // analytics data or parsing filter argument is passed.
                TabRoute<MainActivity, TabPagerFragment>(
                    key = "ARTICLES",
                    index = index,
                    args = mapOf(
                        "editorial.type" to TabType.PAGER.nameKey,
                        "editorial.id" to tab.id,
                        "editorial.tab_title" to tab.tabTitle,
                        "editorial.navigation" to NavigationConfiguration(
                            leftIllustration = ReusableIllustrationConfiguration(
                                assetNames = listOf("nav_bar_fenrabex_black"),
                                rawJSON = HashMap()
                            )
                        ),
                        "editorial.analytics_identifier" to tab.analyticsIdentifier,
                        "editorial.hash" to "hash",
                        "editorial.editorial_configuration" to EditorialConfiguration.EditorialTabConfiguration(
                            elements = arrayListOf(
                                EditorialElement(
                                    id = "ecrans",
                                    pageTabConfiguration = PageTabConfiguration(title = "À la Une", null),
                                    false,
                                    true,
                                    null,
                                    content = EditorialTemplateContent(templateUrlId = "rubric", parameters = mapOf("id" to "all-articles"))
                                )
                            ),
                            tabId = tab.id
                        )
                    ),
                    navigation = navigation
                )
            }
        }
    }
}
