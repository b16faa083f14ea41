package app.version

/** Tells whether the app was updated since its last launch. */
interface AppVersionTrackingService {

    fun recordCurrentVersion()

    fun isFirstLaunchSinceUpdate(): Boolean

    val hasUpdated: Boolean
}
