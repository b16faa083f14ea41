package confsetup

/**
 * Names and addresses of the configuration of each type ("free" or "premium").
 * The API path is not known from the tree: the one below is this build's own.
 */
object ConfUrls {

    /** Name of the conf file, in the app's files and in the assets (conf/). */
    fun confFileName(type: String, deviceId: String): String = "conf-$type.json"

    /** Path of the conf, under the API base URL, for this device. */
    fun confPath(type: String, deviceId: String): String = "conf/android/$type?device_id=$deviceId"

    /** Full URL of the conf, for a tablet or a phone. */
    fun confUrl(baseUrl: String, path: String, isTablet: Boolean): String =
        "$baseUrl$path&device_type=${if (isTablet) "tablet" else "phone"}"
}
