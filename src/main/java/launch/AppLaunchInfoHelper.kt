package launch

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Keeps what is known of the current launch of the application: whether a screen has been shown since
 * the launch, and whether the launch has already been reported (the first tracked event of a launch
 * consumes it).
 */
@Singleton
class AppLaunchInfoHelper @Inject constructor() {

    /** Number of screens shown since the application was launched. */
    var visibleScreenCount: Int = 0
        private set

    private var launchConsumed: Boolean = false

    /** A screen became visible to the user. */
    fun onScreenVisible() {
        visibleScreenCount++
    }

    /** Returns true the first time it is called after the launch, false afterwards. */
    fun consume(): Boolean {
        val firstTime = !launchConsumed
        launchConsumed = true
        return firstTime
    }
}
