/*
 * Describes one subscription with its product codes, active flag and service names, and can turn
 * it into a plain map. servicesWithFallback returns services unchanged unless the subscription is
 * active and services is null or empty. An inactive subscription with null services therefore
 * yields null.
 */
package fr.torralio.user.subscription.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SubscriptionInfo
(
        @Json(name = "product_id")
        var productId: String,
        @Json(name = "product_code")
        var productCode: String?,
        @Json(name = "selection_code")
        var selectionCode: String?,
        @Json(name = "active")
        var active: Boolean,
        @Json(name = "services")
        var services: List<String>? = emptyList()
) {
    /**
     * dictionaryRepresentation returns the structure of the objects with its properties.
     */
    fun dictionaryRepresentation(): HashMap<String, Any?> {
        // The map uses the JSON field names and adds an expired entry, which is always the
        // negation of active.
        return hashMapOf(
                "product_id" to productId,
                "product_code" to productCode,
                "selection_code" to selectionCode,
                "active" to active,
                "expired" to !active,
                "services" to services
        )
    }

    // An active subscription without services falls back to "premium".
    val servicesWithFallback: List<String>?
        get() = if (services.isNullOrEmpty() && active) arrayListOf("premium") else services

}
