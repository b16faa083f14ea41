package app.conf2

/** Stores which configuration is the current one. */
interface ConfPreferences {

    fun isFirstLaunch(): Boolean

    fun getCurrent(): String

    fun save(confId: String): Boolean

    fun remove(): Unit
}
