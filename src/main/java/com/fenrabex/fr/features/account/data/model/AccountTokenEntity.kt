/*
 * Holds an account token's value and expiry as nullable strings parsed by Gson, writes them to a
 * Parcel as two strings in that order, and converts to the domain AccountToken through
 * toAccountToken. The no-argument constructor gives a token with both fields null.
 */
package com.fenrabex.fr.features.account.data.model

import android.os.Parcel
import android.os.Parcelable
import com.fenrabex.fr.features.account.domain.model.AccountToken
import com.google.gson.annotations.SerializedName as c
import shared.app.common.data.token.base.TokenBase

data class AccountTokenEntity(
    @field:c("value") var value: String?,
    @field:c("expires") var expires: String?
) : TokenBase(), Parcelable {

    constructor() : this(null, null)

    override fun describeContents(): Int {
        return 0
    }

    /**
     * No presence flags are needed, because writeString and readString carry null themselves.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(value)
        parcel.writeString(expires)
    }

    fun toAccountToken(): AccountToken {
        return AccountToken(value, expires)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AccountTokenEntity> = object : Parcelable.Creator<AccountTokenEntity> {
            override fun createFromParcel(parcel: Parcel): AccountTokenEntity =
                AccountTokenEntity(
                    parcel.readString(),
                    parcel.readString()
                )

            override fun newArray(size: Int): Array<AccountTokenEntity?> = arrayOfNulls(size)


        }
    }

}
