/*
 * Holds five optional share texts or links and flattens them to a Parcel as five strings in
 * declaration order, which CREATOR reads back in that same order.
 */
package com.fenrabex.fr.features.common.domain.model

import android.os.Parcel
import android.os.Parcelable

data class Share(
    var email: String? = null,
    var message: String? = null,
    var twitter: String? = null,
    var default: String? = null,
    var url: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(email)
        writeString(message)
        writeString(twitter)
        writeString(default)
        writeString(url)
        Unit
    }

    override fun describeContents(): Int = 0

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Share> {

            // Null properties survive the round trip, since readString returns null where
            // writeString wrote a null.
            override fun createFromParcel(parcel: Parcel): Share = with(parcel) {
                Share(
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString()
                )
            }

            override fun newArray(size: Int): Array<Share?> = arrayOfNulls(size)
        }
    }
}
