package app.navigation2

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import fr.torralio.foundation.navigation.data.Route
import fr.torralio.foundation.navigation.data.TabRoute
import navstack.NavigationState

/**
 * The tab bar of the main activity: it follows the lifecycle of the activity and is told of the route changes
 * by the [RouteController].
 */
interface NavigationListener {

    /** The top route is now [route]; [isVisible] tells whether the tab content is visible. */
    fun onRouteChanged(route: Route?, isVisible: Boolean)

    /** Binds the tab bar to the activity; [callback] is called once the tabs are set. */
    fun attach(
        activity: AppCompatActivity,
        fragNavController: NavigationState,
        bottomNavigationView: BottomNavigationView,
        savedInstanceState: Bundle?,
        callback: () -> Unit
    )

    fun selectTab(index: Int, route: Route?)

    fun getTabs(): List<TabRoute>

    fun registerTabs()

    fun onCreate()

    fun onDestroy()

    fun onPause()

    fun onResume()

    fun onStart()

    fun onStop()
}
