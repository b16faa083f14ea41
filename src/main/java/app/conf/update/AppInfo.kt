package app.conf.update

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import javax.inject.Inject
import logging.Logger

class AppInfo @Inject constructor(context: Application) { // Application context
    val preferences: SharedPreferences
    val context: Context

    init {
        this.context = context
        preferences = context.getSharedPreferences(
            "configuration", Context.MODE_PRIVATE)
    }

    /** True on the first launch after the app was installed or updated. */
    val isNewVersion: Boolean
        get() = preferences.getInt(KEY_VERSION_CODE, -1) != getVersionCode()

    /** Remembers the running version, so that the next launches are not new. */
    fun setToCurrentVersion() {
        preferences.edit().putInt(KEY_VERSION_CODE, getVersionCode()).apply()
    }

    fun getVersionCode(): Int {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            Logger.logException(e, "Could not get package name: ")
            0
        }
    }

    private companion object {
        const val KEY_VERSION_CODE = "version_code"
    }
}
