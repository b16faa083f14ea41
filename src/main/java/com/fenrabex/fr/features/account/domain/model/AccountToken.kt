/*
 * Holds an account token value and its expiry string as a Parcelable, writing value then expires
 * so the creator can read them back in that order.
 */
package com.fenrabex.fr.features.account.domain.model

import android.os.Parcel
import android.os.Parcelable
import shared.app.common.data.token.base.TokenBase

class AccountToken(
    val value: String? = null,
    val expires: String? = null
) : TokenBase(), Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AccountToken> {
            // The reads must follow the write order in writeToParcel, or value and expires would
            // come back swapped.
            override fun createFromParcel(parcel: Parcel) = AccountToken(parcel.readString(), parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<AccountToken>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.value)
        dest.writeString(this.expires)
    }
}
