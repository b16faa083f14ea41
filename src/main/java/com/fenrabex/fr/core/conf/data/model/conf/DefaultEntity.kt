/*
 * Holds one configuration block that Gson parses from JSON, with @SerializedName mapping each
 * snake_case key onto a nullable property, and copies it through an Android Parcel. writeToParcel
 * and the private Parcel constructor must visit the eleven fields in the same order, because a
 * Parcel carries no field names. The map and the nested object are each preceded by an int flag, 1
 * for present and 0 for null, so the reader knows whether a payload follows.
 */
package com.fenrabex.fr.core.conf.data.model.conf

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DefaultEntity(
    @SerializedName("product_id") val productId: String? = null,
    @SerializedName("subscription_title") val subscriptionTitle: String? = null,
    @SerializedName("subscription_subtitle") val subscriptionSubtitle: String? = null,
    @SerializedName("subscription_button") val subscriptionButton: String? = null,
    @SerializedName("review_paywall_button") val reviewPaywallButton: String? = null,
    @SerializedName("settings_button") val settingsButton: String? = null,
    @SerializedName("default_parameters") val defaultParameters: HashMap<String, String>? = null,
    @SerializedName("offer_title") val offerTitle: String? = null,
    @SerializedName("offer_subtitle") val offerSubtitle: String? = null,
    @SerializedName("button_title") val buttonTitle: String? = null,
    @SerializedName("weborama") val weborama: WeboramaOfferEntity? = null,
): Parcelable {

    /**
     * Reads the fields strictly in the order writeToParcel wrote them; one missing or extra read
     * shifts every later value.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt()!=0) {
            val size = parcel.readInt()
            // Rebuilds the map from a count followed by key/value pairs, so the stream 1, 2, a, x,
            // b, y gives {a=x, b=y}.
            HashMap<String?, String?>(size).also {
                for (i in 0 until size)
                    it.put(parcel.readString(), parcel.readString())
            } as HashMap<String, String>
        } else {null},
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt()!=0) WeboramaOfferEntity.createFromParcel(parcel) else null,
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productId)
        parcel.writeString(subscriptionTitle)
        parcel.writeString(subscriptionSubtitle)
        parcel.writeString(subscriptionButton)
        parcel.writeString(reviewPaywallButton)
        parcel.writeString(settingsButton)
        // A null map writes only the 0 flag and no count, so the constructor must check the flag
        // before it reads a size.
        defaultParameters?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach {
                parcel.writeString(it.key)
                parcel.writeString(it.value)
            }
        }?:parcel.writeInt(0)
        parcel.writeString(offerTitle)
        parcel.writeString(offerSubtitle)
        parcel.writeString(buttonTitle)
        // The nested object writes its own fields inline right after its flag, so it is the last
        // thing the constructor reads.
        weborama?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DefaultEntity> {
        override fun createFromParcel(parcel: Parcel): DefaultEntity {
            return DefaultEntity(parcel)
        }

        override fun newArray(size: Int): Array<DefaultEntity?> {
            return arrayOfNulls(size)
        }
    }

}
