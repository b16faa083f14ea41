/*
 * Wraps one optional OfferConfiguration under the JSON key "default". When parcelled it writes an
 * int presence flag, and if the flag is set, the nested offer's own parcel layout follows it.
 * Creator reads this back through OfferConfiguration.CREATOR.
 */
package com.fenrabex.fr.features.configuration.model.subscription

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OffersConfiguration(
    @Json(name = "default") val default: OfferConfiguration? = null,
) : Parcelable {
    class Creator : Parcelable.Creator<OffersConfiguration> {
        override fun createFromParcel(parcel: Parcel): OffersConfiguration =
            OffersConfiguration(
                default =
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        OfferConfiguration.CREATOR.createFromParcel(parcel)
                    },
            )

        override fun newArray(size: Int): Array<OffersConfiguration?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OffersConfiguration> = Creator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        if (default == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested offer writes into the same parcel right after the flag, which is where
            // the Creator expects it.
            default.writeToParcel(parcel, flags)
        }
    }
}
