/*
 * Bundles the account token, user and receipt info that Gson fills from the "token", "user" and
 * "receipt_infos" JSON keys. It flattens them into a Parcel by handing off to each child's own
 * writeToParcel and CREATOR. Writing and reading walk the children in one fixed order, token then
 * user then receipt info, with no presence markers between them.
 */
package com.fenrabex.fr.features.account.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as c
import shared.app.common.data.token.base.TokenBase

data class AccountDataEntity(
    @field:c("token") var token: AccountTokenEntity,
    @field:c("user") var user: AccountUserEntity,
    @field:c("receipt_infos") var receiptInfos: AccountReceiptInfo
) : TokenBase(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here must match createFromParcel below; swapping two calls would make each CREATOR
     * read another child's bytes.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        token.writeToParcel(parcel, 0)
        user.writeToParcel(parcel, 0)
        receiptInfos.writeToParcel(parcel, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountDataEntity> = object : Parcelable.Creator<AccountDataEntity> {
            override fun createFromParcel(parcel: Parcel): AccountDataEntity =
                AccountDataEntity(
                    AccountTokenEntity.CREATOR.createFromParcel(parcel),
                    AccountUserEntity.CREATOR.createFromParcel(parcel),
                    AccountReceiptInfo.CREATOR.createFromParcel(parcel)
                )

            override fun newArray(size: Int): Array<AccountDataEntity?> = arrayOfNulls(size)
        }
    }

}
