package forcedupdate

/** Tells whether the app must or should be updated, from the version rules of the configuration. */
interface AppUpdateManager {

    fun checkForUpdate(): Boolean

    fun saveLastCheckDate()

    fun refreshVersionRules()

    fun isForcedUpdateRequired(): Boolean

    fun isSoftUpdateRequired(): Boolean

    fun isCheckDue(): Boolean

    /** Whether no version rule of the configuration applies to this OS version. */
    fun isOsOutdated(): Boolean
}
