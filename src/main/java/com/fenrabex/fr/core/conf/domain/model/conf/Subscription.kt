/*
 * Holds subscription offers, a title, a subtitle and a check list, and moves them through an
 * Android Parcel in that order; the Parcel constructor reads them back in the same sequence.
 */
package com.fenrabex.fr.core.conf.domain.model.conf

import android.os.Parcel
import android.os.Parcelable

data class Subscription(
    val offers: Offers? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val checkList: List<String>? = null
) : Parcelable {

    /**
     * Offers is read inline by its own CREATOR after a presence flag, so it must come first to
     * match writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        offers = if (parcel.readInt() != 0) Offers.CREATOR.createFromParcel(parcel) else null,
        title = parcel.readString(),
        subtitle = parcel.readString(),
        checkList = parcel.createStringArrayList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (offers != null) {
            parcel.writeInt(1)
            offers.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(title)
        parcel.writeString(subtitle)
        // writeStringList stores a null list itself, and createStringArrayList returns null for
        // it, so this field needs no flag.
        parcel.writeStringList(checkList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Subscription> {
        override fun createFromParcel(parcel: Parcel): Subscription {
            return Subscription(parcel)
        }

        override fun newArray(size: Int): Array<Subscription?> {
            return arrayOfNulls(size)
        }
    }
}
