package network.client

/** Gives the values of the app's HTTP headers, read by [AppHeadersInterceptor] for every request. */
interface AppHeadersConfiguration {

    /** Put before the name of every header. */
    val prefix: String

    /** Name of the operating system. */
    fun loadSystemInfo(): String

    /** Version of the operating system, as it reads. */
    val systemVersion: String

    /** Version of the operating system, as one number. */
    val systemVersionNumber: String

    val systemApiLevel: String

    /** "phone" or "tablet". */
    val deviceType: String

    fun loadAppId(): String

    /** Version of the app, as it reads. */
    fun loadAppVersion(): String

    /** Version of the app, as one number. */
    val appVersionNumber: String

    /** Called once the headers of a request are set. */
    fun release()

    fun getAppVersionCode(): String

    fun getMinAppVersionCode(): String

    fun getDeviceModel(): String

    fun getOsName(): String

    fun getSdkVersion(): String

    fun prepareHeaders()

    fun refreshHeaders()

    fun resetHeaders()

    fun invalidateHeaders()

    fun clearHeaders()
}
