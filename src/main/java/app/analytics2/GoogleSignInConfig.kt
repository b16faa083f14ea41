/*
 * Chooses the Google Sign-In client ID once, at construction, from the device info's debug check.
 */
package app.analytics2

import device.DeviceInfo
import javax.inject.Inject

data class GoogleSignInConfig @Inject constructor(
    val deviceInfo: DeviceInfo
) {
    val clientId: String = if (deviceInfo.isDebug()) {
        "GOOGLE_SIGN_IN_CLIENT_ID_1.apps.googleusercontent.com"
    } else {
        val clientId = "GOOGLE_SIGN_IN_CLIENT_ID_2.apps.googleusercontent.com"
        clientId
    }
}
