/*
 * Parcels one named illustration size as three nullable strings, so width and height stay as text,
 * not numbers.
 */
package com.fenrabex.fr.core.conf.domain.model.conf

import android.os.Parcel
import android.os.Parcelable

/** A default illustration size of the conf (the domain side of DefaultStylesEntity). */
data class DefaultStyles(
    val name: String? = null,
    val width: String? = null,
    val height: String? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(width)
        parcel.writeString(height)
    }

    companion object CREATOR : Parcelable.Creator<DefaultStyles> {
        /**
         * Kotlin evaluates the arguments from left to right, so the reads come back as name, width
         * and height, the same order writeToParcel used.
         */
        override fun createFromParcel(parcel: Parcel): DefaultStyles =
            DefaultStyles(parcel.readString(), parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<DefaultStyles?> = arrayOfNulls(size)
    }
}
