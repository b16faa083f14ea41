package webview

import android.content.Context
import android.os.Build
import app.utils2.AppInfo
import fr.torralio.cmp.R

/**
 * Builds the device information for the application
 */
open class DeviceInfo(context: Context) : DeviceInfoProvider {
    init {
        val osVersion = AppInfo.osVersion
        val type = if (context.resources.getBoolean(R.bool.is_tablet)) "tablet" else "phone"
        val appVersion = AppInfo.getAppVersionNumber(context)
        val bundleId = AppInfo.getPackageName(context)
        val modelName = "${Build.MANUFACTURER} ${Build.MODEL}"

        hashMapOf(
            "deviceType" to type,
            "bundleId" to bundleId,
            "modelName" to modelName,
            "platformVersion" to Build.VERSION.SDK_INT,
            "appVersion" to appVersion,
            "platformName" to "Android"
        )
    }
}
