/*
 * Holds a set of configuration URL strings, each nullable and defaulting to null, and makes it
 * Parcelable so it can be passed between Android components. writeToParcel writes all 21 fields in
 * declaration order, and CREATOR reads them back by position into the constructor. Both lists
 * therefore have to stay in the same order and length.
 */
package com.fenrabex.fr.core.conf.domain.model.conf

import android.os.Parcel
import android.os.Parcelable

data class Urls(
    val gridBaseUrl: String? = null,
    val illustration: String? = null,
    val illustrationLogoTv: String? = null,
    val illustrationLogoPublic: String? = null,
    val selection: String? = null,
    val element: String? = null,
    val signup: String? = null,
    val login: String? = null,
    val userInfos: String? = null,
    val receiptInfos: String? = null,
    val associateReceipt: String? = null,
    val passwordReset: String? = null,
    val subscriberActivation: String? = null,
    val termsOfSale: String? = null,
    val faq: String? = null,
    val privacyPolicy: String? = null,
    val legalNotice: String? = null,
    val bouquet: String? = null,
    val cmp: String? = null,
    val cmpAbout: String? = null,
    val cmpPrivacy: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Urls> {
            // Each readString fills the next constructor parameter in order, so the first value
            // read becomes gridBaseUrl and the last becomes cmpPrivacy. If a field is added or
            // reordered here but not in writeToParcel, every later value shifts into the wrong
            // property.
            override fun createFromParcel(parcel: Parcel) = Urls(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<Urls?> {
                return arrayOfNulls(size)
            }

        }
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * writeString accepts null and readString returns it as null, so unset URLs survive the round
     * trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(gridBaseUrl)
            writeString(illustration)
            writeString(illustrationLogoTv)
            writeString(illustrationLogoPublic)
            writeString(selection)
            writeString(element)
            writeString(signup)
            writeString(login)
            writeString(userInfos)
            writeString(receiptInfos)
            writeString(associateReceipt)
            writeString(passwordReset)
            writeString(subscriberActivation)
            writeString(termsOfSale)
            writeString(faq)
            writeString(privacyPolicy)
            writeString(legalNotice)
            writeString(bouquet)
            writeString(cmp)
            writeString(cmpAbout)
            writeString(cmpPrivacy)
        }
    }
}
