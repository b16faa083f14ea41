/*
 * Holds twenty-one optional strings that Gson takes from snake_case JSON keys, and copies them
 * through an Android Parcel. Every field is written with writeString and read back with readString
 * in strict declaration order. There is no per-field tag, so the Parcel holds a bare sequence of
 * strings.
 */
package com.fenrabex.fr.core.conf.data.model.conf

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class UrlsEntity(
    @SerializedName("grid_api_base_url") val gridApiBaseUrl: String? = null,
    @SerializedName("illustration") val illustration: String? = null,
    @SerializedName("illustration_logo_tv") val illustrationLogoTv: String? = null,
    @SerializedName("illustration_logo_public") val illustrationLogoPublic: String? = null,
    @SerializedName("selection") val selection: String? = null,
    @SerializedName("element") val element: String? = null,
    @SerializedName("signup") val signup: String? = null,
    @SerializedName("login") val login: String? = null,
    @SerializedName("user_infos") val userInfos: String? = null,
    @SerializedName("receipt_infos") val receiptInfos: String? = null,
    @SerializedName("associate_receipt") val associateReceipt: String? = null,
    @SerializedName("password_reset") val passwordReset: String? = null,
    @SerializedName("subscriber_activation") val subscriberActivation: String? = null,
    @SerializedName("terms_of_sale") val termsOfSale: String? = null,
    @SerializedName("faq") val faq: String? = null,
    @SerializedName("privacy_policy") val privacyPolicy: String? = null,
    @SerializedName("legal_notice") val legalNotice: String? = null,
    @SerializedName("bouquet") val bouquet: String? = null,
    @SerializedName("cmp") val cmp: String? = null,
    @SerializedName("cmp_about") val cmpAbout: String? = null,
    @SerializedName("cmp_privacy") val cmpPrivacy: String? = null
) : Parcelable {
    /**
     * The companion object itself, named CREATOR, is the creator instance Android finds as the
     * static CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<UrlsEntity> {
        /**
         * Constructor arguments are positional: the first readString becomes gridApiBaseUrl and
         * the twenty-first becomes cmpPrivacy, matching the write order below. Inserting, removing
         * or reordering a field in only one of the two methods silently shifts every later value
         * into the wrong property. For example, dropping the selection read would put element's
         * string into selection and leave cmpPrivacy at its default null.
         */
        override fun createFromParcel(parcel: Parcel): UrlsEntity = UrlsEntity(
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

        /**
         * Returns an all-null array of the requested size, as the Parcelable contract expects for
         * typed array creation.
         */
        override fun newArray(size: Int): Array<UrlsEntity?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Null fields are still written, as a null marker, so each field keeps its slot and the
        // read side stays aligned.
        parcel.writeString(gridApiBaseUrl)
        parcel.writeString(illustration)
        parcel.writeString(illustrationLogoTv)
        parcel.writeString(illustrationLogoPublic)
        parcel.writeString(selection)
        parcel.writeString(element)
        parcel.writeString(signup)
        parcel.writeString(login)
        parcel.writeString(userInfos)
        parcel.writeString(receiptInfos)
        parcel.writeString(associateReceipt)
        parcel.writeString(passwordReset)
        parcel.writeString(subscriberActivation)
        parcel.writeString(termsOfSale)
        parcel.writeString(faq)
        parcel.writeString(privacyPolicy)
        parcel.writeString(legalNotice)
        parcel.writeString(bouquet)
        parcel.writeString(cmp)
        parcel.writeString(cmpAbout)
        parcel.writeString(cmpPrivacy)
    }
}
