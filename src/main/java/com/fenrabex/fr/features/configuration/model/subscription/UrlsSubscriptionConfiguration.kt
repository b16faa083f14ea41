/*
 * Holds four optional strings that are read from JSON by the matching Moshi adapter and passed
 * between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must
 * handle the fields in the same order, because a parcel stores values by position and not by name.
 */
package com.fenrabex.fr.features.configuration.model.subscription

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UrlsSubscriptionConfiguration(
    @Json(name = "receipt_info")
    val receiptInfo: String? = null,
    @Json(name = "silent_receipt_info")
    val silentReceiptInfo: String? = null,
    @Json(name = "associate_receipt")
    val associateReceipt: String? = null,
    @Json(name = "silent_associate_receipt")
    val silentAssociateReceipt: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes the four strings in declaration order. writeString accepts null, so absent values are
     * carried as well.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.receiptInfo)
        parcel.writeString(this.silentReceiptInfo)
        parcel.writeString(this.associateReceipt)
        parcel.writeString(this.silentAssociateReceipt)
    }

    companion object CREATOR : Parcelable.Creator<UrlsSubscriptionConfiguration> {
        /**
         * Reads the values in the order writeToParcel wrote them. Reordering either side would
         * swap values between fields without any error.
         */
        override fun createFromParcel(parcel: Parcel): UrlsSubscriptionConfiguration {
            return UrlsSubscriptionConfiguration(
                receiptInfo = parcel.readString(),
                silentReceiptInfo = parcel.readString(),
                associateReceipt = parcel.readString(),
                silentAssociateReceipt = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<UrlsSubscriptionConfiguration?>
                = arrayOfNulls(size)
    }
}
