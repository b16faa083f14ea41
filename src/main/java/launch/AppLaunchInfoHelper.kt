package launch

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Keeps what is known of the current launch of the application: whether it has already been consumed,
 * by the first screen shown or the first tracked event of the launch.
 */
@Singleton
class AppLaunchInfoHelper @Inject constructor() {

    private var launchConsumed: Boolean = false

    /** A screen became visible to the user: the launch is consumed. */
    fun onScreenVisible() {
        launchConsumed = true
    }

    /** Returns true the first time it is called after the launch, false afterwards. */
    fun consume(): Boolean {
        val firstTime = !launchConsumed
        launchConsumed = true
        return firstTime
    }
}
