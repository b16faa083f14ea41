/*
 * Wraps an optional Default value and parcels it by writing a presence int, then letting Default
 * write its own fields inline into the same Parcel.
 */
package com.fenrabex.fr.core.conf.domain.model.conf

import android.os.Parcel
import android.os.Parcelable

data class Offers(
    val default: Default? = null,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // A 1/0 presence flag precedes the nullable value
            if (default != null) {
                writeInt(1)
                default.writeToParcel(dest, 0)
            } else {
                writeInt(0)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Offers> {
        override fun createFromParcel(parcel: Parcel): Offers = parcel.run {
            Offers(
                default = if (readInt() != 0) Default.CREATOR.createFromParcel(parcel) else null,
            )
        }

        override fun newArray(size: Int): Array<Offers?> = arrayOfNulls(size)
    }
}
