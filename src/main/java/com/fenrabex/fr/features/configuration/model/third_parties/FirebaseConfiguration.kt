/*
 * Holds an active flag and an optional teaser timeout, which are read from JSON by key and passed
 * between Android components as a Parcelable; writeToParcel and createFromParcel use the same
 * field order.
 */
package com.fenrabex.fr.features.configuration.model.third_parties

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FirebaseConfiguration(
    @Json(name = "active")
    val active: Boolean = false,

    @Json(name = "last_teaser_timeout")
    val lastTeaserTimeout: Double? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (active) 1 else 0)
        // A 0 flag stands for a null timeout, and a 1 flag is followed by the Double.
        if (lastTeaserTimeout == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(lastTeaserTimeout)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FirebaseConfiguration> {
        /**
         * Reads active first, then the presence flag, and reads the Double only when that flag is
         * non-zero.
         */
        override fun createFromParcel(parcel: Parcel): FirebaseConfiguration = FirebaseConfiguration(
            active = parcel.readInt() != 0,
            lastTeaserTimeout = if (parcel.readInt() == 0) null else parcel.readDouble()
        )

        override fun newArray(size: Int): Array<FirebaseConfiguration?> = arrayOfNulls(size)
    }
}
