/*
 * Holds a set of optional URL strings read from JSON, and lets Android pass the object between
 * components as a Parcelable. Each snake_case key maps onto a nullable property that defaults to
 * null, so a key missing from the JSON stays null. writeToParcel and createFromParcel must keep
 * the same field order, because the parcel stores values only by position.
 */
package com.fenrabex.fr.features.configuration.model.application

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi code generation builds the adapter from the Json names, so a property name can differ from
 * its key: sales_conditions fills termsOfSale.
 */
@JsonClass(generateAdapter = true)
data class UrlsApplicationConfiguration(

    @Json(name = "tv_program_api_base_url")
    val tvProgramApiBaseUrl: String? = null,

    @Json(name = "signup")
    val signup: String? = null,

    @Json(name = "login")
    val login: String? = null,

    @Json(name = "user_infos")
    val userInfos: String? = null,

    @Json(name = "receipt_infos")
    val receiptInfos: String? = null,

    @Json(name = "associate_receipt")
    val associateReceipt: String? = null,

    @Json(name = "password_reset")
    val passwordReset: String? = null,

    @Json(name = "subscriber_activation")
    val subscriberActivation: String? = null,

    @Json(name = "cmp")
    val cmp: String? = null,

    @Json(name = "cmp_about")
    val cmpAbout: String? = null,

    @Json(name = "cmp_privacy")
    val cmpPrivacy: String? = null,

    @Json(name = "personal_data_contact")
    val personalDataContact: String? = null,

    @Json(name = "legal_notice")
    val legalNotice: String? = null,

    @Json(name = "privacy_policy")
    val privacyPolicy: String? = null,

    @Json(name = "sales_conditions")
    val termsOfSale: String? = null,

    @Json(name = "faq")
    val faq: String? = null
) : Parcelable {

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int = 0

    /**
     * Writes all sixteen strings in constructor order, and writeString accepts null, so absent
     * URLs come back as null. A new property has to be written here and read in createFromParcel
     * at the same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tvProgramApiBaseUrl)
        parcel.writeString(signup)
        parcel.writeString(login)
        parcel.writeString(userInfos)
        parcel.writeString(receiptInfos)
        parcel.writeString(associateReceipt)
        parcel.writeString(passwordReset)
        parcel.writeString(subscriberActivation)
        parcel.writeString(cmp)
        parcel.writeString(cmpAbout)
        parcel.writeString(cmpPrivacy)
        parcel.writeString(personalDataContact)
        parcel.writeString(legalNotice)
        parcel.writeString(privacyPolicy)
        parcel.writeString(termsOfSale)
        parcel.writeString(faq)
    }

    /**
     * The companion is named CREATOR so Android's Parcelable machinery finds it as the static
     * CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<UrlsApplicationConfiguration> {
        /**
         * Reads by position: the nth readString fills the nth constructor parameter, from
         * tvProgramApiBaseUrl to faq. A mismatch with the write order would put URLs into the
         * wrong properties without any error.
         */
        override fun createFromParcel(parcel: Parcel): UrlsApplicationConfiguration =
            UrlsApplicationConfiguration(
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

        /**
         * Parcel uses this to build typed arrays, and every entry starts as null.
         */
        override fun newArray(size: Int): Array<UrlsApplicationConfiguration?> = arrayOfNulls(size)
    }
}
