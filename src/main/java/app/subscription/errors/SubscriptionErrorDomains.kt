/*
 * Holds the single lmd and store error domain instances that SubscriptionError attaches to each
 * error.
 */
package app.subscription.errors

object SubscriptionErrorDomains {
    @JvmField
    val lmdDomain: LmdErrorDomain = LmdErrorDomain()

    @JvmField
    val storeDomain: StoreErrorDomain = StoreErrorDomain("S")
}
