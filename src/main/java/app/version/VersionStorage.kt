/*
 * Tracks app version codes by reading the installed versionCode from the package manager and by
 * saving and returning the last recorded code in private shared preferences. The preferences file
 * name is fixed once at construction from the package name, so saveVersionCode and get always use
 * the same file.
 */
package app.version

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import logging.Logger
import javax.inject.Inject

class VersionStorage @Inject constructor(
        private val context: Context
) : AppVersionTrackingConfiguration {

    private val prefsName: String

    init {
        prefsName = try {
            context.packageManager.getPackageInfo(context.packageName, 0).packageName + ".version_prefs"
        } catch (e: PackageManager.NameNotFoundException) {
            Logger.error(e, "Could not get package name: ")
            "version_prefs"
        }
    }

    /**
     * App instance versionCode
     */
    override val installedVersionCode: Long
        get() = try {
            // This is read again on every access, and 0 is returned if the package cannot be
            // found.
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toLong()
        } catch (e: PackageManager.NameNotFoundException) {
            Logger.error(e, "Could not get package name: ")
            0
        }

    /**
     * Records the last versionCode
     */
    @SuppressLint("ApplySharedPref")
    override fun saveVersionCode(versionCode: Long) {
        val preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        // commit writes synchronously, so the value is persisted by the time this method returns.
        preferences.edit()
            .putLong(LAST_VERSION_CODE_PREF, versionCode)
            .commit()
    }


    override fun get(): Long {
        val preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        // Returns 0 when no version code has been saved yet.
        return preferences.getLong(LAST_VERSION_CODE_PREF, 0L)
    }

    companion object {
        private const val LAST_VERSION_CODE_PREF = "last_version_code"
    }
}
