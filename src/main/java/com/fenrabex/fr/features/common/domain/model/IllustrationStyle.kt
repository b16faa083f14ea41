/*
 * Parcels one illustration size: two nullable Ints and a string.
 */
package com.fenrabex.fr.features.common.domain.model

import android.os.Parcel
import android.os.Parcelable

/** One size of an [Illustration]: width, height and type (the domain side of IllustrationStyleEntity). */
data class IllustrationStyle(
    val w: Int? = null,
    val h: Int? = null,
    val t: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue keeps a missing width or height as null instead of 0, and the reader casts
        // readValue back to Int?. Illustration reads this layout inline, so changing it changes
        // Illustration's layout too.
        parcel.writeValue(w)
        parcel.writeValue(h)
        parcel.writeString(t)
    }

    companion object CREATOR : Parcelable.Creator<IllustrationStyle> {
        override fun createFromParcel(parcel: Parcel): IllustrationStyle = IllustrationStyle(
            parcel.readValue(Int::class.java.classLoader) as Int?,
            parcel.readValue(Int::class.java.classLoader) as Int?,
            parcel.readString()
        )

        override fun newArray(size: Int): Array<IllustrationStyle?> = arrayOfNulls(size)
    }
}
