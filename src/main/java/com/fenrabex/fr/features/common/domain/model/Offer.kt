/*
 * A mutable offer of type and url, parcelled as two nullable strings.
 */
package com.fenrabex.fr.features.common.domain.model

import android.os.Parcel
import android.os.Parcelable

/** An offer of an element (its type and the URL it opens). */
data class Offer(
    var type: String? = null,
    var url: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(url)
    }

    companion object CREATOR : Parcelable.Creator<Offer> {
        /**
         * Reads type, then url, in the order writeToParcel wrote them. Both are strings, so
         * swapping one side would not fail; it would silently swap the values.
         */
        override fun createFromParcel(parcel: Parcel): Offer = Offer(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<Offer?> = arrayOfNulls(size)
    }
}
