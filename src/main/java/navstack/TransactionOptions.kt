package navstack

import android.view.View

/**
 * Animations and shared elements of a fragment transaction of the [NavigationState].
 */
class TransactionOptions(builder: Builder) {

    val fragments: List<Pair<View, String>> = builder.fragments
    val enterAnimation: Int = builder.enterAnimation
    val exitAnimation: Int = builder.exitAnimation
    val popEnterAnimation: Int = builder.popEnterAnimation
    val popExitAnimation: Int = builder.popExitAnimation

    class Builder {
        /** Shared elements of the transaction: each view with its transition name. */
        var fragments: ArrayList<Pair<View, String>> = ArrayList()
        var enterAnimation: Int = 0
        var exitAnimation: Int = 0
        var popEnterAnimation: Int = 0
        var popExitAnimation: Int = 0

        fun enterAnimation(animation: Int) = apply { enterAnimation = animation }

        fun exitAnimation(animation: Int) = apply { exitAnimation = animation }

        fun popEnterAnimation(animation: Int) = apply { popEnterAnimation = animation }

        fun popExitAnimation(animation: Int) = apply { popExitAnimation = animation }
    }
}
