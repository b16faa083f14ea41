package device

/** The kind of device a `device_type` stream filter keeps. */
enum class DeviceType(val value: String) {
    PHONE("phone"),
    TABLET("tablet")
}
