/*
 * Carries four optional strings that Gson reads from the email, email_title, email_body and
 * email_format keys, and writes them to a Parcel so CREATOR can rebuild the object.
 */
package com.fenrabex.fr.core.conf.data.model.conf

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ClientSupportEntity @JvmOverloads constructor(
    @SerializedName("email") val email: String? = null,
    @SerializedName("email_title") val emailTitle: String? = null,
    @SerializedName("email_body") val emailBody: String? = null,
    @SerializedName("email_format") val emailFormat: String? = null)
    : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The creator reads these strings back by position, so this write order must match its
        // argument order. writeString also records null, so absent fields come back as null.
        parcel.writeString(email)
        parcel.writeString(emailTitle)
        parcel.writeString(emailBody)
        parcel.writeString(emailFormat)
    }

    class ClientSupportCreator : Parcelable.Creator<ClientSupportEntity> {
        override fun createFromParcel(`in`: Parcel): ClientSupportEntity {
            return ClientSupportEntity(
                `in`.readString(), `in`.readString(), `in`.readString(), `in`.readString())
        }

        override fun newArray(size: Int) = arrayOfNulls<ClientSupportEntity>(size)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClientSupportEntity> = ClientSupportCreator()
    }

}
