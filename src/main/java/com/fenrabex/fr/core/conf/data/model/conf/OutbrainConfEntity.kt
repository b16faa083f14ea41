/*
 * Holds an active switch, a partner key and a non-personalized ads switch from JSON, and parcels
 * them in that order. Each nullable Boolean becomes a presence int plus a 0 or 1 value while the
 * string is written directly, so null, false and true stay distinct after the round trip.
 */
package com.fenrabex.fr.core.conf.data.model.conf

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class OutbrainConfEntity(@SerializedName("active") val active: Boolean?,
                              @SerializedName("partner_key") val partnerKey: String?,
                              @SerializedName("non_personalized_ads") val nonPersonalizedAds: Boolean?) : Parcelable {

    constructor(): this(active = null, partnerKey = null, nonPersonalizedAds = null)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (active != null) {
            dest.writeInt(1)
            dest.writeInt(if (active) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(partnerKey)
        if (nonPersonalizedAds != null) {
            dest.writeInt(1)
            dest.writeInt(if (nonPersonalizedAds) 1 else 0)
        } else {
            dest.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<OutbrainConfEntity> {
        override fun createFromParcel(parcel: Parcel): OutbrainConfEntity {
            // Argument order matches write order: flag and value for active, then the key, then
            // flag and value for nonPersonalizedAds.
            return OutbrainConfEntity(if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() != 0 else null)
        }

        override fun newArray(size: Int): Array<OutbrainConfEntity?> {
            return arrayOfNulls(size)
        }
    }
}
