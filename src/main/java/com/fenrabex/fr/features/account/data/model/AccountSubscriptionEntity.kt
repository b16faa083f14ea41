/*
 * Holds one subscription's product id and expired flag, parsed from JSON by Gson and flattened
 * into a Parcel as a string followed by an int.
 */
package com.fenrabex.fr.features.account.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as c

data class AccountSubscriptionEntity(
    @field:c("product_id") var productId: String,
    @field:c("expired") var expired: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(productId)
        parcel.writeInt(if (expired) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountSubscriptionEntity> = object : Parcelable.Creator<AccountSubscriptionEntity> {
            // Reads in write order; expired is true for any nonzero int, and the !! throws if the
            // product id slot held a null string.
            override fun createFromParcel(parcel: Parcel): AccountSubscriptionEntity =
                AccountSubscriptionEntity(
                    parcel.readString()!!,
                    parcel.readInt() != 0
                )

            override fun newArray(size: Int): Array<AccountSubscriptionEntity?> = arrayOfNulls(size)
        }
    }

}
