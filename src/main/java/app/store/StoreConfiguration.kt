package app.store

/** Gives the store its package, URL, device and product identifiers. */
interface StoreConfiguration {

    fun reset()

    fun getPackageName(): String

    fun getBaseUrl(): String

    fun getDeviceId(): String

    fun getPlanTags(): HashSet<String>

    fun getProductIds(): HashSet<String>?

    fun getOfferTags(): HashSet<String>
}
