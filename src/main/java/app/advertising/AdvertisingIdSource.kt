package app.advertising

/** Gives the advertising identifier of the device, if known. */
interface AdvertisingIdSource {

    fun get(): String?
}
