package launch

/**
 * How a route is opened over the current back stack (see RouteController): [NO_DUPLICATE] does not open the
 * route again when it is already on top, [BACK_AND_CLEAR] goes back to the route and clears what is above it,
 * [CLEAR] clears the whole stack before opening the route.
 */
enum class LaunchMode {
    NO_DUPLICATE,
    BACK_AND_CLEAR,
    CLEAR
}
