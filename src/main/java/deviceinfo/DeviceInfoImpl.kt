/*
 * Supplies app and device values for request headers by implementing AppHeadersConfiguration. Most
 * values come from the injected DeviceInfo. Version codes are packed into a single number, and the
 * header lifecycle hooks do nothing.
 */
package deviceinfo

import android.app.Application
import android.os.Build
import app.utils2.AppInfo
import app.version.AppVersion
import device.DeviceInfo
import javax.inject.Inject
import javax.inject.Named
import network.client.AppHeadersConfiguration

public class DeviceInfoImpl @Inject constructor(
    private val deviceInfo: DeviceInfo,
    private val context: Application,
    @param:Named("appHeadersPrefix") override val prefix: String,
) : AppHeadersConfiguration {

    private val appVersion: AppVersion = AppVersion("4.3.5")
    /**
     * Parsed from the device OS version string, not from an app version.
     */
    private val minAppVersion: AppVersion = AppVersion(deviceInfo.osVersion)

    /**
     * Example: 4.3.5 gives 4*1_000_000 + 3*1000 + 5 = 4003005. Minor and patch stay distinct only
     * while each is below 1000.
     */
    override fun getAppVersionCode(): String {
        // Encodes major.minor.patch as a single number
        return (appVersion.major * 1_000_000 + appVersion.minor * 1000 + appVersion.patch).toString()
    }

    override fun getMinAppVersionCode(): String {
        // Encodes major.minor.patch as a single number
        return (minAppVersion.major * 1_000_000 + minAppVersion.minor * 1000 + minAppVersion.patch).toString()
    }

    override fun getDeviceModel(): String = deviceInfo.deviceModel

    /**
     * Returns the OS version string, not an OS name.
     */
    override fun getOsName(): String = deviceInfo.osVersion

    override fun getSdkVersion(): String = Build.VERSION.SDK_INT.toString()

    override fun loadSystemInfo(): String = "Android"

    override val systemVersion: String
        get() = getOsName()

    /**
     * Reports the packed code of minAppVersion, which is built from deviceInfo.osVersion.
     */
    override val systemVersionNumber: String
        get() = getMinAppVersionCode()

    override val systemApiLevel: String
        get() = getSdkVersion()

    override val deviceType: String
        get() = deviceInfo.deviceType

    /**
     * The app id is the package name read from the application context.
     */
    override fun loadAppId(): String = AppInfo.getPackageName(context)

    override fun loadAppVersion(): String = appVersion.toString()

    override val appVersionNumber: String
        get() = getAppVersionCode()

    // No-op hooks
    override fun release() {}

    override fun prepareHeaders() {}

    override fun refreshHeaders() {}

    override fun resetHeaders() {}

    override fun invalidateHeaders() {}

    override fun clearHeaders() {}
}
