/*
 * Carries four optional paywall texts and button titles and makes them Parcelable as four strings
 * in declaration order.
 */
package com.fenrabex.fr.core.conf.domain.model.conf

import android.os.Parcel
import android.os.Parcelable

data class Paywall(
        val text: String? = null,
        val subscriberText: String? = null,
        val loginButtonTitle: String? = null,
        val signupButtonTitle: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * writeString accepts null, so each field is written as it is, with no presence flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(subscriberText)
        parcel.writeString(loginButtonTitle)
        parcel.writeString(signupButtonTitle)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Paywall> {
            override fun createFromParcel(parcel: Parcel): Paywall {
                // The four reads are positional and must follow the write order text,
                // subscriberText, loginButtonTitle, signupButtonTitle; a swap would silently
                // exchange values.
                return com.fenrabex.fr.core.conf.domain.model.conf.Paywall(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Paywall?> = arrayOfNulls(size)
        }
    }
}
