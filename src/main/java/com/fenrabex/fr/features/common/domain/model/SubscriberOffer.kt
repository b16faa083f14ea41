/*
 * A subscriber offer's id and label passed as a Parcelable; both strings may be null and are
 * written and read in the same order, id first.
 */
package com.fenrabex.fr.features.common.domain.model

import android.os.Parcel
import android.os.Parcelable

/** The subscriber offer an element belongs to. */
data class SubscriberOffer(
    val id: String? = null,
    val label: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(label)
    }

    companion object CREATOR : Parcelable.Creator<SubscriberOffer> {
        /**
         * Reading label before id here would swap the two values.
         */
        override fun createFromParcel(parcel: Parcel): SubscriberOffer =
            SubscriberOffer(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<SubscriberOffer?> = arrayOfNulls(size)
    }
}
