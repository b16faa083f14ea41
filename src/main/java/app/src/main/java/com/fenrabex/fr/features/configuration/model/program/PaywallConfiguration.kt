/*
 * Holds six optional paywall strings read from configuration JSON by Moshi, and lets them pass
 * between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel mirror
 * each other field by field, so the order of writes and reads must stay the same.
 */
package com.fenrabex.fr.features.configuration.model.program

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaywallConfiguration(
    @Json(name = "text") val text: String? = null,
    @Json(name = "subscriber_text") val subscriberText: String? = null,
    @Json(name = "subscriber_associated_text") val subscriberAssociatedText: String? = null,
    @Json(name = "login_button_title") val loginButtonTitle: String? = null,
    @Json(name = "signup_button_title") val signupButtonTitle: String? = null,
    @Json(name = "login_associated_button_title") val loginAssociatedButtonTitle: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Strings are written in constructor order, and Parcel.writeString accepts null, so a missing
     * value comes back as null after the round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.text)
        parcel.writeString(this.subscriberText)
        parcel.writeString(this.subscriberAssociatedText)
        parcel.writeString(this.loginButtonTitle)
        parcel.writeString(this.signupButtonTitle)
        parcel.writeString(this.loginAssociatedButtonTitle)
    }

    /**
     * The Android framework looks up the static CREATOR field to rebuild instances, and each read
     * must follow the exact order of writeToParcel or values land in the wrong properties.
     */
    companion object CREATOR : Parcelable.Creator<PaywallConfiguration> {
        override fun createFromParcel(parcel: Parcel): PaywallConfiguration {
            return PaywallConfiguration(
                text = parcel.readString(),
                subscriberText = parcel.readString(),
                subscriberAssociatedText = parcel.readString(),
                loginButtonTitle = parcel.readString(),
                signupButtonTitle = parcel.readString(),
                loginAssociatedButtonTitle = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<PaywallConfiguration?> {
            return arrayOfNulls(size)
        }
    }
}
