/*
 * Holds a parsed receipt: optional user data and a list of subscriptions, and answers whether any
 * subscription grants a named service. hasService and hasActiveSubscription both go through
 * activeSubscription, which reads each subscription's servicesWithFallback.
 */
package fr.torralio.user.subscription.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ReceiptInfo(
        @Json(name = "user")
        val userInfo: UserInfo? = null,
        @Json(name = "subscriptions")
        var subscriptions: List<SubscriptionInfo>? = emptyList()
) {

    fun activeSubscription(premiumService: String): SubscriptionInfo? {
        // Scans in list order and returns the first subscription whose services contain the name.
        // A null subscriptions list, or a subscription with null services, yields no match.
        return subscriptions?.find { it.servicesWithFallback?.contains(premiumService) == true }
    }

    fun dictionaryRepresentation(): HashMap<String, Any?> {
        return hashMapOf<String, Any?>().apply {
            put("user", userInfo?.dictionaryRepresentation())
            put("subscriptions", subscriptions?.map { it.dictionaryRepresentation() })
        }
    }

    fun hasActiveSubscription(premiumService: String): Boolean {
        return activeSubscription(premiumService) != null
    }

    fun hasService(service: String): Boolean {
        return hasActiveSubscription(service)
    }

}
