package app.utils2

import android.content.pm.PackageManager
import androidx.annotation.RequiresApi

object PackageManagerUtils {

    /** The flags for [PackageManager.getApplicationInfo] on Android 13 and later: none. */
    @RequiresApi(33)
    fun getApplicationInfoFlags(): PackageManager.ApplicationInfoFlags = PackageManager.ApplicationInfoFlags.of(0)
}
