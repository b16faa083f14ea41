package app.navigation2

import androidx.fragment.app.FragmentActivity
import fr.torralio.foundation.navigation.controller.RouteControllerImpl
import navstack.NavigationState

/**
 * Shows the tab whose index is [tag], on the UI thread of the [activity].
 */
class ShowFragmentTask(
    private val navigationState: NavigationState?,
    private val routeController: RouteControllerImpl,
    private val tag: String,
    private val activity: FragmentActivity
) : Runnable {

    override fun run() {
        if (navigationState == null || activity.isFinishing) {
            return
        }
        routeController.navigateToTab(tag.toInt(), null, false)
    }
}
