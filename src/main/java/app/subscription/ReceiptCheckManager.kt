package app.subscription

/** Checks the store receipt of the user while the app is in the foreground. */
interface ReceiptCheckManager {

    /**
     * Mutable: callers set whether the app was launched from a push notification.
     */
    var launchedFromPush: Boolean

    fun start()

    /** Whether the last successful receipt check is older than the configured interval. */
    fun isNeeded(): Boolean

    /** Runs a receipt check now if [needed], else schedules the next one. */
    fun launch(needed: Boolean)
}
