/*
 * Holds an active switch, an optional partner key and an optional tri-state flag, and round-trips
 * them through a Parcel in a fixed order that the writer and CREATOR must share.
 */
package com.fenrabex.fr.core.conf.domain.model.conf

import android.os.Parcel
import android.os.Parcelable

data class OutbrainConf(
    val active: Boolean = false,
    val partnerKey: String? = null,
    val nonPersonalizedAds: Boolean?
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // active is non-null, so it is stored as a bare 1/0 with no presence flag, and
            // writeString accepts a null partnerKey on its own.
            writeInt(if (active) 1 else 0)
            writeString(partnerKey)
            // A 1/0 presence flag precedes the nullable value
            if (nonPersonalizedAds != null) {
                writeInt(1)
                // For example, active = true, partnerKey = null and nonPersonalizedAds = false
                // give 1, a null string, 1, 0.
                writeInt(if (nonPersonalizedAds) 1 else 0)
            } else {
                writeInt(0)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<OutbrainConf> {
        override fun createFromParcel(parcel: Parcel): OutbrainConf = parcel.run {
            OutbrainConf(
                active = readInt() != 0,
                partnerKey = readString(),
                nonPersonalizedAds = if (readInt() != 0) readInt() != 0 else null,
            )
        }

        override fun newArray(size: Int): Array<OutbrainConf?> = arrayOfNulls(size)
    }
}
