/*
 * Reports device and app facts: OS release and model are read once from Build when the object
 * initialises, while version and package name are queried from PackageManager on each call,
 * yielding an empty string when the package lookup fails.
 */
package app.utils2

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

object AppInfo {

    val osVersion = Build.VERSION.RELEASE
    val model = Build.MODEL

    fun getAppVersionName(context:Context): String {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName // Version de l'app
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    fun getAppVersionNumber(context:Context): String {
        return try {
            // Keeps only the text before the first hyphen, e.g. "5.2.1-beta" gives "5.2.1"; a name
            // without a hyphen is returned whole.
            context.packageManager.getPackageInfo(context.packageName, 0).versionName.split("-").first() // Version de l'app
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    fun getPackageName(context:Context): String {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            packageInfo?.packageName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

}
