/*
 * Holds an optional support email address, title, body and format, and parcels them as four
 * strings in declaration order. The Creator reads them back by position, so reordering one side
 * without the other swaps fields silently. Null values survive, because writeString and readString
 * carry null.
 */
package com.fenrabex.fr.core.conf.domain.model.conf

import android.os.Parcel
import android.os.Parcelable

data class ClientSupport(
    val email: String? = null,
    val emailTitle: String? = null,
    val emailBody: String? = null,
    val emailFormat: String? = null
) : Parcelable {

    class Creator : Parcelable.Creator<ClientSupport> {
        override fun createFromParcel(parcel: Parcel): ClientSupport {
            return ClientSupport(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(array: Int): Array<ClientSupport?> {
            return arrayOfNulls(array)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClientSupport> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This order must match the argument order in createFromParcel.
        dest.writeString(email)
        dest.writeString(emailTitle)
        dest.writeString(emailBody)
        dest.writeString(emailFormat)
    }
}
