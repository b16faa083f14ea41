package app.version

/** Stores the version code of the app last launched. */
interface AppVersionTrackingConfiguration {

    val installedVersionCode: Long

    fun saveVersionCode(versionCode: Long)

    fun get(): Long
}
