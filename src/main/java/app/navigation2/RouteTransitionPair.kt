package app.navigation2

import fr.torralio.foundation.navigation.data.Route
import fr.torralio.foundation.navigation.data.ScreenTransition

/**
 * The top route of a tab and the transition it was shown with.
 */
data class RouteTransitionPair(
    val route: Route,
    val transition: ScreenTransition?
)
