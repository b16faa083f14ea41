package network.client

/** Gives the values of the app's HTTP headers. */
interface AppHeadersConfiguration {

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
