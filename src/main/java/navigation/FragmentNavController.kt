package navigation

/** The fragment navigation controller (written from PopControllerHolder: only its pop controller's type). */
class FragmentNavController {
    /** The controller's own pop controller. */
    class PopControllerBuilder : PopController
}
