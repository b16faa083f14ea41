/*
 * Keeps a bottom navigation bar in step with a tab configuration and a route controller. attach
 * stores weak references to the activity, navigation state and bar, registers as a navigation
 * listener and starts a refresh coroutine on the main dispatcher. That coroutine rebuilds the menu
 * from configuration.tabs, builds tab routes, picks the selected index, hands the roots to
 * routeController and wires the item listeners. Configuration changes reach it through
 * TabSelectionObserver setting pendingRefresh, and the deferred refresh runs on the next
 * onRouteChanged, selectTab or onResume while visible. attach must run before the lifecycle
 * methods, since reading the lateinit references earlier throws.
 */
package app.navigation2

import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import device.CoroutinesDispatcherProvider
import extensions.awaitLayout
import extensions.secondsSince
import fr.torralio.cmp.R
import fr.torralio.foundation.navigation.controller.TabBar
import fr.torralio.foundation.navigation.data.Route
import fr.torralio.foundation.navigation.data.TabRoute
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.Logger
import navstack.NavigationState

class TabNavigator(
    private val configuration: TabConfiguration,
    dispatcher: CoroutinesDispatcherProvider,
    private val routeController: RouteController
) : NavigationListener {
    /**
     * Held weakly, so get() may return null once the objects are collected or after onDestroy
     * clears them; every read goes through a null check or safe call.
     */
    lateinit var activityWeakReference: WeakReference<AppCompatActivity>
    lateinit var fragNavControllerWeakReference: WeakReference<NavigationState>
    lateinit var bottomNavigationViewWeakReference: WeakReference<BottomNavigationView>
    /**
     * Set by attach and invoked once, at the end of the first refresh that completes, then
     * cleared; a refresh cancelled before its end leaves it for the next one.
     */
    private var onReady: (() -> Unit)? = null

    /**
     * Main dispatcher plus a Job; each refresh builds a scope on this context, so menu and view
     * edits run on the main thread.
     */
    private val coroutineContext: CoroutineContext = dispatcher.main + Job()
    private val selectionObserver = TabSelectionObserver(this)
    var tabRoutes: List<TabRoute> = emptyList()

    // region Tab Navigation Job

    private var refreshJob: Job? = null

    // endregion

    // region Pending State

    var pendingRefresh = false
    /**
     * Last visibility reported through onRouteChanged, or forced true by selectTab; onResume only
     * runs a pending refresh while this is true.
     */
    private var visible = true

    // endregion

    // region Selected Tab

    private var selectedIndex: Int? = null

    // endregion

    // region Public API

    override fun onRouteChanged(route: Route?, isVisible: Boolean) {
        visible = isVisible
        // A refresh flagged by the observer is deferred until the screen is visible, then run once
        // and the flag cleared.
        if (pendingRefresh && isVisible) {
            pendingRefresh = false
            // No select for screen update
            launchRefresh(select = false, updateConf = false)
        }

        animateBottomBar(route?.destinationName)
    }

    override fun attach(
        activity: AppCompatActivity,
        fragNavController: NavigationState,
        bottomNavigationView: BottomNavigationView,
        savedInstanceState: Bundle?,
        callback: () -> Unit
    ) {
        activityWeakReference = WeakReference(activity)
        fragNavControllerWeakReference = WeakReference(fragNavController)
        bottomNavigationViewWeakReference = WeakReference(bottomNavigationView)
        routeController.addNavigationListener(this)
        onReady = callback
        // select is true only on a fresh start with no saved state; on recreation setRootTabs
        // receives false.
        launchRefresh(select = savedInstanceState == null, updateConf = true)
    }

    override fun selectTab(index: Int, route: Route?) {
        val bars = configuration.tabs
        // An out-of-range index skips saving, but the index is still cached and shown below.
        bars.getOrNull(index)?.let { configuration.saveTab(it) }

        visible = true
        if (pendingRefresh) {
            pendingRefresh = false
            launchRefresh(select = false, updateConf = false)
        }

        // The cache starts null, so the first call always shows the tab; repeated calls with the
        // same index only re-run the bar animation.
        if (this.selectedIndex != index) {
            this.selectedIndex = index
            showSelectedTab(index)
        }

        animateBottomBar(route?.destinationName)
    }

    override fun getTabs(): List<TabRoute> {
        return tabRoutes
    }

    override fun registerTabs() {
        routeController.addNavigationListener(this)
    }

    // endregion

    // region Lifecycle

    override fun onCreate() {
        // No-op
    }

    override fun onDestroy() {
        // Stops configuration changes from setting pendingRefresh, and clears the references so
        // later work finds null views.
        configuration.removeObserver(selectionObserver)
        activityWeakReference.clear()
        fragNavControllerWeakReference.clear()
        bottomNavigationViewWeakReference.clear()
    }

    override fun onPause() {
        // No-op
    }

    override fun onResume() {
        routeController.addNavigationListener(this)
        if (pendingRefresh && visible) {
            pendingRefresh = false
            launchRefresh(select = false, updateConf = false)
        }
    }

    override fun onStart() {
        val activity = activityWeakReference.get()
        configuration.onStart()
        routeController.attach(activity, R.id.container, fragNavControllerWeakReference.get())
        configuration.setObserver(selectionObserver)
        routeController.addNavigationListener(this)
    }

    override fun onStop() {
        routeController.removeNavigationListener(this)
    }

    // endregion

    private fun getBottomNavigationView(): BottomNavigationView? {
        return bottomNavigationViewWeakReference.get()
    }

    private fun launchRefresh(select: Boolean, updateConf: Boolean) {
        // Cancels any earlier refresh so two refreshes do not interleave edits of the same menu.
        refreshJob?.cancel()
        refreshJob = CoroutineScope(coroutineContext).launch {
            val bars = configuration.tabs

            // Tabs
            getBottomNavigationView()?.menu?.clear()

            // Fill tabs
            tabRoutes = bars.mapIndexed { index, bar ->
                getBottomNavigationView()?.menu?.add(Menu.NONE, index, Menu.NONE, bar.tabTitle)
                    ?.apply {
                        // Icon
                        setIcon(configuration.getTabIconRes(bar))
                        // a11y
                        contentDescription = bar.tabTitle
                    }

                bar.displayedKey

                // Remove potential old badge
                getBottomNavigationView()?.removeBadge(index)

                // The menu item id is the tab index, so item.itemId in the listeners below maps
                // straight back to a position in tabRoutes.
                configuration.createTabRoute(index, bar)
            }

            // Selection
            val selectedIndex = when {
                // Only a refresh that updates the configuration applies the timeout. For example,
                // with a timeout of 1800 and a last sync 2000 seconds ago, the first tab is saved
                // and index 0 returned; at 1000 seconds the stored tab is looked up instead. A
                // null timeout or a null sync date skips the check.
                updateConf -> {
                    // Falls back to the first tab once the last selection is older than the timeout
                    val timeout = configuration.selectedTabTimeout
                    val lastSelection = configuration.lastSyncDate

                    when {
                        timeout == null -> findSelectedIndex(bars)
                        lastSelection == null -> findSelectedIndex(bars)
                        lastSelection.secondsSince() > timeout -> {
                            bars.firstOrNull()?.let(configuration::saveTab)
                            0
                        }
                        else -> findSelectedIndex(bars)
                    }
                }
                else -> {
                    findSelectedIndex(bars)
                }
            }

            // Configure
            routeController.setRootTabs(selectedIndex, tabRoutes, select)

            // Tab
            showSelectedTab(selectedIndex)

            getBottomNavigationView()?.apply {
                // Selection goes through routeController by id string; returning true lets the bar
                // mark the item as selected.
                setOnNavigationItemSelectedListener { item ->
                    routeController.selectTab(item.itemId.toString())
                    true
                }

                setOnNavigationItemReselectedListener { routeController.navigateToTab(it.itemId, null, true) }
            }

            // Cleared after the call, so a later refresh does not fire the callback again.
            onReady?.invoke()
            onReady = null
        }
    }

    private fun showSelectedTab(selectedIndex: Int) {
        // Tab Bar
        getBottomNavigationView()?.selectedItemId = selectedIndex

        // Selection in configuration
        val bars = configuration.tabs
        bars.getOrNull(selectedIndex)?.displayedKey

        // Remove potential old badge
        getBottomNavigationView()?.removeBadge(selectedIndex)
    }

    /**
     * Picks the tab whose id equals configuration.userId, else the first one, saves it and returns
     * its index. For ids [a, b, c] with stored b it returns 1; with stored z it saves a and
     * returns 0. An empty list returns 0 without saving.
     */
    private fun findSelectedIndex(tabsBar: List<TabBar>): Int {
        val selectedTabBarId = configuration.userId
        val selectedItem = tabsBar.find { it.id == selectedTabBarId }
            ?: tabsBar.firstOrNull()
        val selectedIndex = selectedItem?.let { tabsBar.indexOf(it) } ?: -1
        return if (selectedItem != null && selectedIndex != -1) {
            Logger.log("Select tab id ${selectedItem.id} (stored: $selectedTabBarId) at index $selectedIndex")
            configuration.saveTab(selectedItem)
            selectedIndex
        } else {
            // Last selected tab bar id retrieve error: no tabs in the configuration
            0
        }
    }

    private fun animateBottomBar(screenName: String?) {
        val bottomNavigationView = getBottomNavigationView()
        // For a known route, the bar slides back to its resting position and is made visible as
        // the animation starts. Otherwise it slides down by its own height after a 100 ms delay
        // and becomes GONE at the end.
        if (configuration.isKnownRoute(screenName)) {
            // Show with animation
            bottomNavigationView
                ?.animate()
                ?.setDuration(100)
                ?.translationY(0f)
                ?.withStartAction { bottomNavigationView.visibility = View.VISIBLE }
                ?.start()
        } else {
            // Hide with animation
            if (bottomNavigationView != null) {
                // A height of zero means the bar has not been laid out, so there is no distance to
                // slide; awaitLayout is called and no hide animation runs in this call.
                if (bottomNavigationView.height.toFloat() == 0f) {
                    bottomNavigationView.awaitLayout()
                } else {
                    bottomNavigationView
                        .animate()
                        .setDuration(100)
                        .setStartDelay(100)
                        .translationY(bottomNavigationView.height.toFloat())
                        .withEndAction { bottomNavigationView.visibility = View.GONE }
                        .start()
                }
            }
        }
    }
}
