package app.navigation.popcontrol

import navigation.FragmentNavController.PopControllerBuilder
import navigation.PopController

/**
 * Holds the pop controller it was created with.
 */
class PopControllerHolder(fragNavPopController: PopControllerBuilder) {
    @JvmField
    val popController: PopController = fragNavPopController
}
