/*
 * Holds the Outbrain settings that Moshi builds from JSON and lets them travel through Android
 * Parcels. writeToParcel and CREATOR must use the same field order and encoding. Each nullable
 * Boolean is a presence int followed by a value int, and the string is written as is.
 */
package com.fenrabex.fr.features.configuration.model.third_parties

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OutbrainConfiguration(
    @Json(name = "active")
    val active: Boolean? = null,
    @Json(name = "partner_key")
    val partnerKey: String? = null,
    @Json(name = "non_personalized_ads")
    val nonPersonalizedAds: Boolean? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OutbrainConfiguration> = object : Parcelable.Creator<OutbrainConfiguration> {
            override fun createFromParcel(parcel: Parcel): OutbrainConfiguration {
                // Reads fields in the exact order writeToParcel wrote them. For each Boolean, a
                // first int of 0 means null; otherwise a second int holds the value.
                return OutbrainConfiguration(
                    active = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    partnerKey = parcel.readString(),
                    nonPersonalizedAds = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<OutbrainConfiguration?> = arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Worked encoding: true writes 1 then 1, false writes 1 then 0, and null writes a single
        // 0.
        active?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)

        parcel.writeString(partnerKey)

        nonPersonalizedAds?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
    }
}
