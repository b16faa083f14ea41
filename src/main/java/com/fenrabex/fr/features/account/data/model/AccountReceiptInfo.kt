/*
 * Holds an optional user and an optional list of subscriptions, and writes each into a Parcel
 * behind an int flag, 1 when present and 0 when null, so the CREATOR can restore null exactly. The
 * list is stored as its size followed by each element's own record, and the reader consumes the
 * same sequence in the same order.
 */
package com.fenrabex.fr.features.account.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as c

data class AccountReceiptInfo(
    @field:c("user") var user: AccountUserEntity?,
    @field:c("subscriptions") var subscriptions: ArrayList<AccountSubscriptionEntity>?
) : Parcelable {

    constructor() : this(null, null)

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Example: a null user with two subscriptions writes 0, then 1, 2, then the two subscription
     * records one after the other.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        if (user != null) {
            parcel.writeInt(1)
            user!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (subscriptions != null) {
            parcel.writeInt(1)
            parcel.writeInt(subscriptions!!.size)
            for (subscription in subscriptions!!) {
                subscription.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountReceiptInfo> = object : Parcelable.Creator<AccountReceiptInfo> {
            override fun createFromParcel(parcel: Parcel): AccountReceiptInfo =
                AccountReceiptInfo(
                    if (parcel.readInt() != 0) AccountUserEntity.CREATOR.createFromParcel(parcel) else null,
                    if (parcel.readInt() != 0) {
                        // The size is read only when the flag was nonzero; it presizes the list
                        // and sets how many records the loop consumes.
                        val size = parcel.readInt()
                        val list = ArrayList<AccountSubscriptionEntity>(size)
                        repeat(size) {
                            list.add(AccountSubscriptionEntity.CREATOR.createFromParcel(parcel))
                        }
                        list
                    } else null
                )

            override fun newArray(size: Int): Array<AccountReceiptInfo?> = arrayOfNulls(size)
        }
    }

}
