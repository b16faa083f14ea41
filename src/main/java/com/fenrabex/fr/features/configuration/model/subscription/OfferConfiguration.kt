/*
 * Holds the optional offer texts, product id and string parameters of one subscription offer, is
 * read from JSON through a Moshi-generated adapter, and is passed between Android components as a
 * Parcel. writeToParcel writes five strings, then an int flag for the map, then the map size and
 * its key/value pairs. Creator.createFromParcel reads back in exactly that order, so any field
 * added, removed or reordered on one side must be changed on the other too.
 */
package com.fenrabex.fr.features.configuration.model.subscription

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OfferConfiguration(
    @Json(name = "product_id") val productId: String? = null,
    @Json(name = "subscription_title") val subscriptionTitle: String? = null,
    @Json(name = "subscription_subtitle") val subscriptionSubtitle: String? = null,
    @Json(name = "subscription_button") val subscriptionButton: String? = null,
    @Json(name = "review_paywall_button") val reviewPaywallButton: String? = null,
    @Json(name = "default_parameters") val defaultParameters: Map<String, String>? = null,
) : Parcelable {
    class Creator : Parcelable.Creator<OfferConfiguration> {
        override fun createFromParcel(parcel: Parcel): OfferConfiguration {
            val productId = parcel.readString()
            val subscriptionTitle = parcel.readString()
            val subscriptionSubtitle = parcel.readString()
            val subscriptionButton = parcel.readString()
            val reviewPaywallButton = parcel.readString()
            // A flag of 0 gives a null map and any other value means a size and pairs follow, so
            // {"a":"1"} is read as 1, 1, "a", "1".
            val defaultParameters =
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    // LinkedHashMap keeps the pairs in the order writeToParcel iterated them,
                    // sized up front from the written count.
                    val map = LinkedHashMap<String?, String?>(size)
                    repeat(size) {
                        val key = parcel.readString()
                        val value = parcel.readString()
                        map.put(key, value)
                    }
                    @Suppress("UNCHECKED_CAST")
                    map as Map<String, String>
                }

            return OfferConfiguration(
                productId = productId,
                subscriptionTitle = subscriptionTitle,
                subscriptionSubtitle = subscriptionSubtitle,
                subscriptionButton = subscriptionButton,
                reviewPaywallButton = reviewPaywallButton,
                defaultParameters = defaultParameters,
            )
        }

        override fun newArray(size: Int): Array<OfferConfiguration?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OfferConfiguration> = Creator()
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productId)
        parcel.writeString(subscriptionTitle)
        parcel.writeString(subscriptionSubtitle)
        parcel.writeString(subscriptionButton)
        parcel.writeString(reviewPaywallButton)
        if (defaultParameters == null) {
            parcel.writeInt(0)
        } else {
            // Presence flag, then size, then key/value pairs
            parcel.writeInt(1)
            parcel.writeInt(defaultParameters.size)
            for ((key, value) in defaultParameters) {
                parcel.writeString(key)
                parcel.writeString(value)
            }
        }
    }
}
