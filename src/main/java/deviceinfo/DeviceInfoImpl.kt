package deviceinfo

import android.os.Build
import app.version.AppVersion
import device.DeviceInfo
import javax.inject.Inject
import network.client.AppHeadersConfiguration

public class DeviceInfoImpl @Inject constructor(
    private val deviceInfo: DeviceInfo,
) : AppHeadersConfiguration {

    private val appVersion: AppVersion = AppVersion("4.3.5")
    private val minAppVersion: AppVersion = AppVersion(deviceInfo.osVersion)

    override fun getAppVersionCode(): String {
        // Encodes major.minor.patch as a single number
        return (appVersion.major * 1_000_000 + appVersion.minor * 1000 + appVersion.patch).toString()
    }

    override fun getMinAppVersionCode(): String {
        // Encodes major.minor.patch as a single number
        return (minAppVersion.major * 1_000_000 + minAppVersion.minor * 1000 + minAppVersion.patch).toString()
    }

    override fun getDeviceModel(): String = deviceInfo.deviceModel

    override fun getOsName(): String = deviceInfo.osVersion

    override fun getSdkVersion(): String = Build.VERSION.SDK_INT.toString()

    // No-op hooks
    override fun prepareHeaders() {}

    override fun refreshHeaders() {}

    override fun resetHeaders() {}

    override fun invalidateHeaders() {}

    override fun clearHeaders() {}
}
