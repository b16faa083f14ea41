package device

/**
 * Describes the device the application runs on.
 */
interface DeviceInfoProvider {
    /** "tablet" or "phone". */
    val deviceType: String
    val deviceModel: String
    val osVersion: String
    val deviceId: String
}
