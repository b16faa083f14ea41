package app.rating

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.utils2.PackageManagerUtils
import javax.inject.Inject
import logging.Logger

/**
 * Implementation of [ContextService] to check if a specified Android package is installed.
 *
 * @property context The application context used to interact with the [PackageManager].
 */
class PackageInstallChecker @Inject constructor(private val context: Context) :
    ContextService {
    /**
     * Checks if the given application ID represents an installed Android package.
     *
     * It attempts to retrieve application information for the provided `appId`.
     * If the package is found, it returns `true`; otherwise, it returns `false`.
     *
     * @param appId The application ID (package name) to check for installation status.
     * @return `true` if the package is installed, `false` otherwise.
     */
    override fun isPackageInstalled(appId: String): Boolean = try {
        if (Build.VERSION.SDK_INT >= 33) {
            context.packageManager.getApplicationInfo(appId, PackageManagerUtils.getApplicationInfoFlags())
        } else {
            context.packageManager.getApplicationInfo(appId, 0)
        }
        true
    } catch (e: PackageManager.NameNotFoundException) {
        Logger.logException(e)
        false
    }
}
