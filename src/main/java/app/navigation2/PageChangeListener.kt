package app.navigation2

import androidx.fragment.app.Fragment
import fr.torralio.foundation.navigation.controller.RouteControllerImpl
import navstack.NavigationState

/**
 * Keeps the routes of the [routeController] in line with the fragments of the [navigationState]: when a tab
 * goes back to its root fragment, only the root route of the tab is kept.
 */
class PageChangeListener(
    private val routeController: RouteControllerImpl,
    private val navigationState: NavigationState
) : NavigationState.OnChangeListener {

    override fun onFragmentChanged(fragment: Fragment?, transitionType: NavigationState.TransitionType) {
        if (transitionType == NavigationState.TransitionType.POP_TO_ROOT) {
            routeController.clearStack(navigationState.currentIndex)
        }
    }
}
