/*
 * Holds four nullable paywall texts mapped from JSON and parcels them as four strings in
 * constructor order. writeString accepts null, so no presence flags are needed. createFromParcel
 * passes the reads positionally, so the write order and the constructor parameter order must stay
 * aligned.
 */
package com.fenrabex.fr.core.conf.data.model.conf

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PaywallEntity(
    @SerializedName("text") val text: String? = null,
    @SerializedName("subscriber_text") val subscriberText: String? = null,
    @SerializedName("login_button_title") val loginButtonTitle: String? = null,
    @SerializedName("signup_button_title") val signupButtonTitle: String? = null
) : Parcelable {

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(text)
            writeString(subscriberText)
            writeString(loginButtonTitle)
            writeString(signupButtonTitle)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PaywallEntity> = object : Parcelable.Creator<PaywallEntity> {
            // These are positional arguments: the first read fills text and the last fills
            // signupButtonTitle.
            override fun createFromParcel(source: Parcel) = PaywallEntity(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<PaywallEntity>(size)
        }

    }
}
