package app.auth

/** Signs the stored user in again silently while the app is in the foreground. */
interface SilentLoginManager {

    var launchedFromPush: Boolean

    fun start()

    /** Whether the last successful login is older than the configured interval. */
    fun isNeeded(): Boolean

    /** Runs a silent login now if [needed], else schedules the next one. */
    fun launch(needed: Boolean)
}
