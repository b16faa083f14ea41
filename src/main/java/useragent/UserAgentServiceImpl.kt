/*
 * Builds the app's user-agent string from the build flavor, the premium flag, the A/B test id, the
 * Android release, the API level and the device type and model. The string is rebuilt on every
 * call. The premium flag starts as false and changes only through setPremium.
 */
package useragent

import agent.UserAgentService
import android.os.Build
import device.DeviceInfo
import javax.inject.Inject
import network.client.AbTestingIdProvider

class UserAgentServiceImpl @Inject constructor(
    private val deviceInfo: DeviceInfo,
    private val appABTestingService: AbTestingIdProvider
) : UserAgentService {

    /**
     * Until setPremium(true) is called, the user agent reports "free".
     */
    private var premium = false

    override fun getUserAgent(): String {
        val appSystem = if (deviceInfo.isProduction()) {
            "TLR"
        } else {
            "TLR-Dev"
        }

        val isPremium = if (premium) "premium" else "free"
        // The id is fetched on every call, so a changed test id shows up in the next user agent.
        val abtestId = appABTestingService.getAbTestingId()
        val osVersion = "${Build.VERSION.RELEASE}"
        val apiLevel = "${Build.VERSION.SDK_INT}"
        val deviceType = if (deviceInfo.isTablet) {
            "tablet"
        } else {
            "phone"
        }
        val deviceName = Build.MODEL

        // For example, a production phone that is not premium, with test id X, release R, API
        // level N and model M, yields "TLR/4.3.5 (free; fr; ABTest X) Android/R/N (phone; M)".
        return buildString {
            append(appSystem)
            append("/")
            append("4.3.5")
            append(" (")
            append(isPremium)
            append("; ")
            append("fr")
            append("; ABTest ")
            append(abtestId)
            append(") Android")
            append("/")
            append(osVersion)
            append("/")
            append(apiLevel)
            append(" (")
            append(deviceType)
            append("; ")
            append(deviceName)
            append(")")
        }
    }

    override fun setPremium(premium: Boolean) {
        this.premium = premium
    }
}
