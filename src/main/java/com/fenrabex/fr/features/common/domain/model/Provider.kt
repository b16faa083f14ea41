/*
 * Parcels a provider's three names and its optional illustration.
 */
package com.fenrabex.fr.features.common.domain.model

import android.os.Parcel
import android.os.Parcelable

/** The channel or platform a [Broadcast] is on. */
data class Provider(
    val name: String? = null,
    val code: String? = null,
    val label: String? = null,
    val illustration: Illustration? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(code)
        parcel.writeString(label)
        // The illustration is written inline after a 1 or 0 flag instead of through
        // writeParcelable. The reader therefore checks the flag and calls
        // Illustration.createFromParcel directly, and a null illustration writes only 0. The
        // illustration's whole layout, sizes included, follows the label.
        if (illustration != null) {
            parcel.writeInt(1)
            illustration.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<Provider> {
        override fun createFromParcel(parcel: Parcel): Provider = Provider(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) Illustration.createFromParcel(parcel) else null
        )

        override fun newArray(size: Int): Array<Provider?> = arrayOfNulls(size)
    }
}
