package streamfilter

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import app.utils2.AppInfo
import app.version.AppVersion
import device.DeviceInfo

/**
 * The app's side of what stream filters test, read from the running app: its version name, the device
 * kind and the default preferences.
 */
class StreamFilterConfImpl(
    private val deviceInfo: DeviceInfo,
    private val context: Context
) : StreamFilterConf {

    override fun appVersion(): AppVersion? =
        AppInfo.getAppVersionNumber(context).takeIf { it.isNotEmpty() }?.let { AppVersion(it) }

    override fun isTablet(): Boolean = deviceInfo.isTablet

    override val preferences: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(context)
}
