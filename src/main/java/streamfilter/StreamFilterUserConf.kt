package streamfilter

/**
 * The user's side of what stream filters test: status, services, product and selection codes.
 */
interface StreamFilterUserConf {

    val isLoggedIn: Boolean

    val isPremium: Boolean

    val isSubscriber: Boolean

    val hasActiveSubscription: Boolean

    /** The services the user has, null when unknown. */
    val services: List<String>?

    /** The user's selection code, null when none. */
    val selectionCode: String?

    /** The product code of the user's offer, null when none. */
    fun userProductCode(): String?
}
