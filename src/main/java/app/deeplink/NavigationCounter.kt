package app.deeplink

/**
 * Counts the screens the user navigated to (see [NavigationControllerImpl]); the count starts again once an
 * interstitial is shown.
 */
interface NavigationCounter {

    /** One more screen was opened. */
    fun increment()

    /** Starts counting again from zero. */
    fun reset()
}
