/*
 * Routes navigation requests for tabs, fragment screens, dialogs and activities to a
 * FragmentNavigator and a NavigationState, and keeps its own record of routes per tab in
 * stackRoutes. attach must run first; until it does, activity is null and most operations return
 * early. Each recorded push goes under the current tab index, or under -1 when no navigation state
 * is attached, and pops trim that record, so rebuildStacks can replay the selected tab's screens
 * after setRootTabs. Operations that need fragment transactions require the activity to be at
 * least CREATED; on that failure or an exception they build an error through the configuration,
 * wrap it in an AdvertisingError and call configuration.cleanUp.
 */
package fr.torralio.foundation.navigation.controller

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import app.advertising.error.AdvertisingError
import app.advertising.error.ErrorBuilder
import app.advertising.error.ThrowableError.ThrowableErrorFactory
import app.navigation2.BundleUtils
import navigation.ConfigurationProvider
import app.navigation2.FragmentNavigator
import app.navigation2.NavigableFragment
import app.navigation2.NavigationListener
import app.navigation2.PageChangeListener
import app.navigation2.RouteController
import app.navigation2.RouteResolver
import app.navigation2.RouteTransitionPair
import app.navigation2.ShowFragmentTask
import app.webview3.Refreshable
import app.webview3.WebviewService
import fr.torralio.foundation.navigation.data.ActivityRoute
import fr.torralio.foundation.navigation.data.DialogRoute
import fr.torralio.foundation.navigation.data.FragmentRoute
import fr.torralio.foundation.navigation.data.Route
import fr.torralio.foundation.navigation.data.ScreenTransition.Companion.withoutEnterAnimation
import fr.torralio.foundation.navigation.data.TabRoute
import java.util.Stack
import java.util.UUID
import keyvalue.KeyValue
import launch.LaunchMode
import navstack.NavigationState
import navstack.TransactionOptions

/**
 * Keeps the activity and navigation state passed to attach; context is used only to load and start
 * activity classes in startActivityRoute.
 */
class RouteControllerImpl(
    private val context: Context,
    private val errorBuilder: ErrorBuilder,
    private val configuration: ConfigurationProvider,
    private val webviewService: WebviewService
) : RouteController {

    /**
     * Kept free of duplicates by addNavigationListener.
     */
    private val navigationListeners: ArrayList<NavigationListener> = arrayListOf()
    /**
     * One StackRoute per tab index, holding that tab's routes in push order with the top route
     * last; index -1 collects routes recorded without a navigation state. setRootTabs and
     * rebuildStacks replace the whole list rather than editing it.
     */
    private var stackRoutes: ArrayList<StackRoute> = arrayListOf()
    /**
     * Key values are resolved through the configuration; the navigator's activity, container and
     * controller are filled in by attach.
     */
    private val navigationStack =
        FragmentNavigator(resolver = object : RouteResolver {
            override fun resolve(keyValue: KeyValue?): KeyValue {
                return configuration.resolve(keyValue)
            }
        })

    private var activity: FragmentActivity? = null
    private var navigationState: NavigationState? = null
    /**
     * Set by navigateBack just before each pop, so popRoute inspects the screen being removed
     * rather than the one revealed beneath it.
     */
    private var poppedFragment: Fragment? = null

    /**
     * With no navigation state the index is -1, and findTopRoute ignores negative indexes, so
     * listeners then receive a null route; the second argument is the inverse of lock.
     */
    private fun dispatchNavigationCallback(lock: Boolean) {
        navigationListeners.forEach { navigationListener ->
            navigationListener.onRouteChanged(findTopRoute(navigationState?.currentIndex ?: -1), !lock)
        }
    }

    /**
     * Uses the activity's FragmentFactory so any custom factory applies; null extras leave the
     * fragment's arguments null.
     */
    fun createFragment(
        screenActivity: FragmentActivity,
        fragmentClassName: String,
        extras: Map<String, Any?>?
    ): Fragment {
        val bundle = extras?.let { BundleUtils.toBundle(it) }
        val fragmentFactory = screenActivity.supportFragmentManager.fragmentFactory
        return fragmentFactory.instantiate(screenActivity.classLoader, fragmentClassName).also {
            it.arguments = bundle
        }
    }

    override fun setRootTabs(index: Int, tabList: List<TabRoute>, resetStack: Boolean) {
        val activity = activity ?: return
        val navigationState = navigationState ?: return

        // Before CREATED no fragment work is attempted; the failure is reported with a null
        // underlying cause.
        if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            configuration.cleanUp()
            val error = configuration.errorForSetRootTabs(errorBuilder, null)
            AdvertisingError(
                errorBuilder, 41,
                hashMapOf(
                    "lmd_error_opt_out_of_analytics_tracking" to false,
                    "lmd_error_underlying_error_key" to error
                )
            )
            return
        }

        try {
            // All tab fragments are instantiated first, so an unknown class name throws into the
            // catch before the navigation state is touched.
            val fragments = ArrayList<Fragment>()
            tabList.forEach {
                fragments.add(
                    createFragment(activity, it.fragmentClassName, it.extras)
                )
            }
            // With resetStack the record is emptied, so this rebuildStacks call only registers
            // each tab route as the root of its own index.
            if (resetStack) {
                stackRoutes = ArrayList()
                rebuildStacks(index, tabList)
            }
            // More than 20 tabs is rejected through the catch below, leaving the navigation
            // state's roots unchanged.
            if (fragments.count() > 20) {
                throw IllegalArgumentException("Number of root fragments cannot be greater than 20")
            }
            navigationState.rootFragments = fragments
            navigationState.initialize(index)
            // The page listener gets this controller and the state, so tab changes can reach back
            // into the route record.
            navigationState.onChangeListener = PageChangeListener(this, navigationState)
            // Runs after initialize so replayed fragment and dialog routes land on the selected
            // tab; with a non-empty record it takes the else branch of rebuildStacks.
            rebuildStacks(index, tabList)
        } catch (exception: Exception) {
            val error = configuration.errorForSetRootTabs(errorBuilder, ThrowableErrorFactory.from(errorBuilder, exception))
            AdvertisingError(
                errorBuilder, 41,
                hashMapOf(
                    "lmd_error_opt_out_of_analytics_tracking" to false,
                    "lmd_error_underlying_error_key" to error
                )
            )
            configuration.cleanUp()
        }
    }

    /**
     * A null navigationState puts fragment navigation into single-stack mode: navigateToFragment
     * replaces fragments, navigateBack pops the fragment manager's back stack, and routes are
     * recorded under -1.
     */
    override fun attach(
        activity: FragmentActivity,
        containerId: Int?,
        navigationState: NavigationState?
    ) {
        this.activity = activity
        this.navigationState = navigationState
        navigationStack.activity = this.activity
        navigationStack.containerId = containerId
        navigationStack.fragNavController = navigationState
    }

    /**
     * Returns false when unattached or before CREATED; true means the ShowFragmentTask was handed
     * to runOnUiThread, not that a tab was found for the tag.
     */
    override fun selectTab(tag : String): Boolean {
        val activity = activity ?: return false

        if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            configuration.cleanUp()
            val error = configuration.errorForSelectTab(errorBuilder, null)
            AdvertisingError(
                errorBuilder, 41,
                hashMapOf(
                    "lmd_error_opt_out_of_analytics_tracking" to false,
                    "lmd_error_underlying_error_key" to error
                )
            )
            return false
        }

        val navigationState = navigationState

        return try {
            // runOnUiThread runs the task at once only when already on the UI thread, so the catch
            // sees task exceptions only in that case.
            activity.runOnUiThread(
                ShowFragmentTask(
                    navigationState,
                    this,
                    tag,
                    activity
                )
            )
            true
        } catch (exception: Exception) {
            val error = configuration.errorForSelectTab(errorBuilder, ThrowableErrorFactory.from(errorBuilder, exception))
            AdvertisingError(
                errorBuilder, 41,
                hashMapOf(
                    "lmd_error_opt_out_of_analytics_tracking" to false,
                    "lmd_error_underlying_error_key" to error
                )
            )
            configuration.cleanUp()
            false
        }
    }

    override fun startActivityRoute(route: ActivityRoute, launchMode: LaunchMode?, addStack: Boolean) {
        val bundle = route.extras?.let { BundleUtils.toBundle(it) }
        // The class is loaded from the context's class loader by its name in the route.
        val classToStart = context.classLoader.loadClass(route.activityClassName) as? Class<out Any>
        val intent = Intent(
            context,
            classToStart
        )
        bundle?.let {
            intent.putExtras(bundle)
        }
        // Each mode assigns flags rather than adding to them: NO_DUPLICATE gives SINGLE_TOP,
        // BACK_AND_CLEAR gives CLEAR_TOP, CLEAR gives NEW_TASK plus CLEAR_TASK; null or any other
        // mode leaves no flags.
        when (launchMode) {
            LaunchMode.NO_DUPLICATE -> intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            LaunchMode.BACK_AND_CLEAR -> intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            LaunchMode.CLEAR -> {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            else -> {}
        }
        if (addStack) {
            // addRouteToStack keeps the route only if it is also a dialog, fragment or tab route;
            // otherwise nothing is recorded.
            addRouteToStack(route, -1)
        }
        // Custom animations are passed only when both enter and exit are set; with either missing
        // the navigator receives null.
        val pair =
            if (route.activityTransition?.enterAnimation != null && route.activityTransition.exitAnimation != null)
                Pair(route.activityTransition.enterAnimation, route.activityTransition.exitAnimation)
            else null
        navigationStack.startActivity(intent, pair)
    }

    /**
     * Pushes onto the current tab when a navigation state is attached, otherwise replaces the
     * single container; CLEAR first returns to the root in both modes.
     */
    override fun navigateToFragment(
        route: FragmentRoute,
        launchMode: LaunchMode?,
        addStack: Boolean
    ) {
        val screenActivity = activity ?: return

        if (!screenActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            configuration.cleanUp()
            val error = configuration.errorForNavigateToFragment(errorBuilder, null)
            AdvertisingError(
                errorBuilder, 41,
                hashMapOf(
                    "lmd_error_opt_out_of_analytics_tracking" to false,
                    "lmd_error_underlying_error_key" to error
                )
            )
            return
        }

        val navigationState = navigationState
        try {
            // Each push gets a fresh extra_route_id, so two pushes of the same screen carry
            // distinct ids; a route with null extras keeps null.
            route.extras = route.extras?.let {
                val routeId= mapOf(Pair("extra_route_id", UUID.randomUUID().toString()))
                return@let it + routeId
            }

            val fragment = createFragment(
                screenActivity, route.fragmentClassName,
                route.extras
            )

            navigationStack?.let {

                if (navigationState == null) {
                    // Single-stack CLEAR: the -1 record is cut to its first route, every screen is
                    // popped, and the now-current fragment is flagged with
                    // extra_back_from_clear_flags in its arguments.
                    if (launchMode == LaunchMode.CLEAR) {
                        clearStack(-1)
                        it.popAllScreens()
                        it.getCurrentFragment()?.arguments?.putBoolean(
                            "extra_back_from_clear_flags",
                            true
                        )
                    }
                    if (addStack) {
                        addRouteToStack(route, -1)
                    }
                    // The record is updated before the transaction, so listeners reading
                    // findTopRoute see the new route.
                    it.replaceFragment(
                        fragment, route.fragmentTransition,
                        route.destinationName
                    )
                } else {
                    // Tab-mode CLEAR: the current tab's record and fragment stack are both cut
                    // back to the root before the new screen is pushed.
                    if (launchMode == LaunchMode.CLEAR) {
                        clearStack(navigationState.currentIndex)
                        it.popToRoot(navigationState.currentIndex, null)
                        it.getCurrentFragment()?.arguments?.putBoolean(
                            "extra_back_from_clear_flags",
                            true
                        )
                    }
                    if (addStack) {
                        addRouteToStack(route, navigationState.currentIndex)
                    }
                    it.pushFragment(fragment, route.fragmentTransition)
                }
            }
        } catch (exception: Exception) {
            val error = configuration.errorForNavigateToFragment(errorBuilder, ThrowableErrorFactory.from(errorBuilder, exception))
            AdvertisingError(
                errorBuilder, 41,
                hashMapOf(
                    "lmd_error_opt_out_of_analytics_tracking" to false,
                    "lmd_error_underlying_error_key" to error
                )
            )
            configuration.cleanUp()
        }
    }

    /**
     * Returns true when a dialog was dismissed, at least one screen was popped, or the activity
     * was finished; false otherwise.
     */
    override fun navigateBack(destinationName: String?): Boolean {
        // A dialog route is left by its name: the dialog shown under that tag is dismissed
        (activity?.supportFragmentManager?.findFragmentByTag(destinationName) as? DialogFragment)?.let {
            it.dismiss()
            // The last DialogRoute with that name is dropped from the current tab's record; a
            // dialog not in the record is still dismissed.
            stackRoutes.lastOrNull { stackRoute -> stackRoute.index == (navigationState?.currentIndex ?: -1) }?.routes?.let { tabRoutes ->
                val position = tabRoutes.indexOfLast { route -> (route as? DialogRoute)?.destinationName == destinationName }
                if (position >= 0) tabRoutes.removeAt(position)
            }
            return true
        }
        val navigationState = navigationState
        val index = navigationState?.currentIndex ?: -1
        // The last StackRoute for the index is read, matching the one addRouteToStack appends to.
        val routes = stackRoutes.lastOrNull { it.index == index }?.routes
        // Screens to leave: the top one, or those above the screen [destinationName]
        val count = if (destinationName == null) 1 else {
            val position = routes?.indexOfLast { (it as? FragmentRoute)?.destinationName == destinationName } ?: -1
            // A destination name not present in the record pops nothing and returns false.
            if (position < 0) return false
            // Example: routes [Root, A, B, C] with destination A at position 1 gives 4 - 1 - 1 = 2
            // pops, leaving A on top; naming the current top gives 0 pops and returns false.
            routes!!.size - 1 - position
        }
        var left = 0
        while (left < count) {
            // Captured before the pop; popRoute reads and clears it.
            poppedFragment = activity?.supportFragmentManager?.fragments?.lastOrNull()
            // Without a navigation state the fragment manager's own back stack is popped
            // immediately; otherwise the current tab's stack is.
            val popped = if (navigationState == null) activity?.supportFragmentManager?.popBackStackImmediate() == true
            else navigationState.popFragment()
            // Stops as soon as nothing more can be popped, so fewer than count screens may be
            // left; the result still reports any pop.
            if (!popped) break
            // The record is trimmed once per actual pop, keeping it in step with the visible
            // stack.
            if (!routes.isNullOrEmpty()) popRoute(index)
            left++
        }
        // Cleared so a leftover capture cannot be read by a later popRoute.
        poppedFragment = null
        // An activity route (attached without a navigation state) with no screen of its own to pop is left by finishing it
        if (left == 0 && navigationState == null && destinationName == null) activity?.let { it.finish(); return true }
        return left > 0
    }

    override fun getBackStack(): Stack<Any>? {
        // Null when attach was given no navigation state.
        return navigationStack.fragNavController?.backStack()
    }

    /**
     * Tab roots when a navigation state is attached; otherwise the first fragment in the manager
     * wrapped in a one-item list, or null if there is none.
     */
    override fun getCurrentFragments(): List<Fragment>? {
        return navigationStack.fragNavController?.rootFragments
            ?: navigationStack.activity?.supportFragmentManager?.fragments?.firstOrNull()?.run {
                listOf(this)
            }
    }

    /**
     * Shows the dialog under route.destinationName as its tag, which is how navigateBack later
     * finds and dismisses it.
     */
    override fun showDialog(route: DialogRoute, addRoute: Boolean) {
        val screenActivity = activity ?: return

        if (!screenActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            configuration.cleanUp()
            val error = configuration.errorForShowDialog(errorBuilder, null)
            AdvertisingError(
                errorBuilder, 41,
                hashMapOf(
                    "lmd_error_opt_out_of_analytics_tracking" to false,
                    "lmd_error_underlying_error_key" to error
                )
            )
            return
        }

        try {
            // Unlike navigateToFragment, an id is added even when extras are null, and the new map
            // is written back so the recorded route carries it.
            val extras = route.extras?.toMutableMap() ?: LinkedHashMap()
            extras["extra_route_id"] = UUID.randomUUID().toString()
            route.extras = extras

            // A class that is not a DialogFragment yields null and nothing is shown, though the
            // route is still recorded when addRoute is true.
            val fragment = createFragment(
                screenActivity, route.fragmentClassName,
                extras
            ) as? DialogFragment
            if (addRoute) {
                addRouteToStack(route, navigationState?.currentIndex ?: -1)
            }
            val transaction = screenActivity.supportFragmentManager.beginTransaction()
            // Without a dialog transition all four animations are set to 0.
            route.dialogTransition?.let {
                transaction.setCustomAnimations(
                    it.enterAnimation,
                    it.exitAnimation,
                    it.popEnterAnimation,
                    it.popExitAnimation
                )
            } ?: transaction.setCustomAnimations(0, 0, 0, 0)
            fragment?.show(transaction, route.destinationName)
        } catch (exception: Exception) {
            val error = configuration.errorForShowDialog(errorBuilder, ThrowableErrorFactory.from(errorBuilder, exception))
            AdvertisingError(
                errorBuilder, 41,
                hashMapOf(
                    "lmd_error_opt_out_of_analytics_tracking" to false,
                    "lmd_error_underlying_error_key" to error
                )
            )
            configuration.cleanUp()
        }
    }

    override fun saveState(outState: Bundle) {
    }

    override fun removeNavigationListener(onNavigationListener: NavigationListener) {
        navigationListeners.remove(onNavigationListener)
    }

    /**
     * Switches to tab index, or when it is already selected either pops it back to its root or
     * refreshes its single screen.
     */
    override fun navigateToTab(index: Int, launchMode: LaunchMode?, checkIfSameLastTab: Boolean) {
        val screenActivity = activity ?: return
        val navigationState = navigationState ?: return

        if (!screenActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            configuration.cleanUp()
            val error = configuration.errorForNavigateToTab(errorBuilder, null)
            AdvertisingError(
                errorBuilder, 41,
                hashMapOf(
                    "lmd_error_opt_out_of_analytics_tracking" to false,
                    "lmd_error_underlying_error_key" to error
                )
            )
            return
        }

        try {
            // Read before clearStack, so the transition comes from the top route as it was before
            // clearing.
            val routeTransition = getRouteTransition(navigationState)

            // The target tab's record is cut to its root even when switching to a different tab.
            if (launchMode == LaunchMode.CLEAR) {
                clearStack(index)
            }
            // A different tab is selected; with CLEAR its fragment stack is also popped to the
            // root to match the trimmed record.
            if (navigationState.currentIndex != index) {
                navigationState.selectIndex(index)
                if (launchMode == LaunchMode.CLEAR) navigationStack.popToRoot(index, null)
            } else {
                navigationStack?.let {
                    // Reselecting a tab holding more than one screen pops to root using the top
                    // route's animations; a DialogRoute on top yields a null transition, so
                    // default options are used.
                    if (it.getBackStackSize() > 1) {
                        val builder = TransactionOptions.Builder().apply {
                            fragments = ArrayList()
                        }
                        if(routeTransition != null) {
                            routeTransition.transition?.let { builder.popEnterAnimation(it.popEnterAnimation).popExitAnimation(it.popExitAnimation).enterAnimation(
                                it.enterAnimation
                            ).exitAnimation(it.exitAnimation) }
                        }
                        val transitionOptions = TransactionOptions(builder)
                        it.popToRoot(index, transitionOptions)
                    } else if (checkIfSameLastTab) {
                        val lastFragment = navigationState.currentFragment()
                        if(lastFragment is NavigableFragment) {
                            lastFragment.refresh()
                        }
                    }
                }
            }
        } catch (exception: Exception) {
            val error = configuration.errorForNavigateToTab(errorBuilder, ThrowableErrorFactory.from(errorBuilder, exception))
            AdvertisingError(
                errorBuilder, 41,
                hashMapOf(
                    "lmd_error_opt_out_of_analytics_tracking" to false,
                    "lmd_error_underlying_error_key" to error
                )
            )
            configuration.cleanUp()
        }
    }

    override fun getBackStackSize(): Int {
        return navigationStack.getBackStackSize()
    }

    override fun getCurrentFragment(): Fragment? {
        return (navigationStack.getCurrentFragment())
    }

    override fun addNavigationListener(onNavigationListener: NavigationListener) {
        if (!navigationListeners.contains(onNavigationListener)) {
            navigationListeners.add(onNavigationListener)
        }
    }

    /**
     * Appends to the existing StackRoute for the index or creates one; e.g. pushing F on tab 2
     * turns [T2] into [T2, F]. Other route types are ignored.
     */
    fun addRouteToStack(route: Route, index: Int) {
        if (route is DialogRoute || route is FragmentRoute || route is TabRoute) {
            var stackRouteExist = false
            stackRoutes.forEach {
                if (it.index == index) {
                    stackRouteExist = true
                    it.routes?.add(route)
                }
            }
            if (!stackRouteExist) {
                stackRoutes.add(
                    StackRoute(
                        index,
                        mutableListOf(route)
                    )
                )
            }
        }
    }

    // Keeps only the root route of the tab's stack
    fun clearStack(index: Int) {
        // drop(1) leaves only the first route, e.g. [Root, A, B] becomes [Root]; an index with no
        // StackRoute is left unchanged.
        stackRoutes.forEach {
            if (it.index == index) {
                it.routes?.removeAll(it.routes.drop(1))
            }
        }
    }

    // Registers the tab roots and replays the stored routes of the selected tab
    fun rebuildStacks(
        index: Int,
        tabs: List<TabRoute>
    ) {
        // An empty record means there is nothing to replay: tab i's route simply becomes the root
        // of index i.
        if (stackRoutes.size == 0) {
            tabs.forEachIndexed { i, route ->
                addRouteToStack(
                    route,
                    i
                )
            }
        } else {
            // The record is rebuilt from scratch, and only the selected tab's old routes are
            // replayed. The old list is indexed by position, so old entry i is assumed to belong
            // to tab i.
            val oldStackRoutes = stackRoutes
            stackRoutes = ArrayList()
            val oldStackRoutesSize = oldStackRoutes.size
            tabs.forEachIndexed { i, route ->
                addRouteToStack(route, i)
                // Example: index 1 with old entries [[T0], [T1, F, D]] gives new [T0] and [T1],
                // then F is pushed again and D reshown if it can be restored.
                if (i < oldStackRoutesSize && i == index) {
                    oldStackRoutes[i].routes?.forEach {
                        if (it is FragmentRoute) {
                            // Transitions go through withoutEnterAnimation before the replay.
                            val transition =
                                it.activityTransition?.let { transition -> transition.withoutEnterAnimation() }
                            val frTransition =
                                it.fragmentTransition?.let { transition -> transition.withoutEnterAnimation() }
                            // addStack true re-records each replayed route, and navigateToFragment
                            // gives it a new extra_route_id.
                            navigateToFragment(
                                FragmentRoute(
                                    activityClassName = it.activityClassName,
                                    fragmentClassName = it.fragmentClassName,
                                    fragmentTransition = frTransition,
                                    type = it.type,
                                    activityTransition = transition,
                                    destinationName = it.destinationName,
                                    isResetTabsOnChangesAllowed = it.isResetTabsOnChangesAllowed,
                                    extras = it.extras
                                ),
                                null,
                                true
                            )
                        }
                        if (it is DialogRoute) {
                            val isCanRestoreDialog = it.canRestore
                            // Dialogs whose canRestore is false are neither shown again nor kept
                            // in the rebuilt record.
                            if (isCanRestoreDialog) {
                                val transition =
                                    it.dialogTransition?.let { transition -> transition.withoutEnterAnimation() }
                                showDialog(
                                    DialogRoute(
                                        activityClassName = it.activityClassName,
                                        fragmentClassName = it.fragmentClassName,
                                        type = it.type,
                                        extras = it.extras,
                                        dialogTransition = transition,
                                        destinationName = it.destinationName,
                                        canRestore = it.canRestore
                                    ), true
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    // Top route of the last stack registered for the tab
    fun findTopRoute(index: Int): Route? {
        // Negative indexes always give null, so single-stack mode never reports a top route.
        return stackRoutes.lastOrNull { it.index >= 0 && it.index == index }?.routes?.let { it[it.size - 1] }
    }

    /**
     * A FragmentRoute on top yields its fragment transition; a DialogRoute yields a pair with a
     * null transition; anything else, or no route, yields null.
     */
    fun getRouteTransition(navigationState: NavigationState): RouteTransitionPair? {
        val lastRouteInCurrentTab = findTopRoute(navigationState.currentIndex)
        return  if (lastRouteInCurrentTab is FragmentRoute)
            RouteTransitionPair(lastRouteInCurrentTab, lastRouteInCurrentTab.fragmentTransition) else
            (if (lastRouteInCurrentTab is DialogRoute) RouteTransitionPair(lastRouteInCurrentTab, null) else null)
    }

    /**
     * Removes the top route of the tab's record and, when the fragment being removed is
     * Refreshable, removes its entry from the webview service.
     */
    fun popRoute(index: Int) {
        stackRoutes.forEach {
            if (it.index == index) {
                it.routes?.let { routes ->
                    val lastRoute = routes[routes.size - 1]
                    val refreshableFragment =
                        (poppedFragment ?: activity?.supportFragmentManager?.fragments?.lastOrNull()) as? Refreshable
                    // Cleared at once, so a later call without a fresh capture falls back to the
                    // fragment manager's last fragment.
                    poppedFragment = null
                    // Only the part before the first '+' is used as the id, e.g. "x+y" gives "x".
                    val uuid = refreshableFragment?.uuid?.split("+")?.get(0)
                    if (uuid != null) {
                        webviewService.removeById(uuid)
                    }
                    routes.remove(lastRoute)
                }

            }
        }
    }
}
