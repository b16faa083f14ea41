package streamfilter

import android.content.SharedPreferences
import app.version.AppVersion

/**
 * The app's side of what stream filters test: its version, the device kind and the user's preferences.
 */
interface StreamFilterConf {

    /** The version of the running app, null when unknown. */
    fun appVersion(): AppVersion?

    fun isTablet(): Boolean

    /** The preferences that `user_prefs_bool` filters read. */
    val preferences: SharedPreferences?
}
