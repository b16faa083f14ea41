/*
 * Holds the account user fields parsed by Gson, converts them to the core User model through
 * toUser, and flattens them into a Parcel field by field. Strings go through writeString, which
 * carries null itself. The two nullable Booleans and the map each get an int presence flag first,
 * so the CREATOR can tell null, true and false apart. createFromParcel must read the exact
 * sequence that writeToParcel produces.
 */
package com.fenrabex.fr.features.account.data.model

import android.os.Parcel
import android.os.Parcelable
import com.fenrabex.fr.core.user.model.User
import com.google.gson.annotations.SerializedName as c
import shared.app.common.data.token.base.TokenBase

data class AccountUserEntity(
    @field:c("id") var id: String?,
    @field:c("email") var email: String?,
    @field:c("subscriber") var subscriber: Boolean?,
    @field:c("ghost") var ghost: Boolean?,
    @field:c("profile_picture_url") var profilePictureUrl: String?,
    @field:c("user_class") var userClass: String?,
    @field:c("weborama_id") var weboramaId: String?,
    @field:c("canal_id") var canalId: String?,
    @field:c("webview_infos") var webviewInfos: Map<String, Any>?
) : TokenBase(), Parcelable {

    constructor() : this(null, null, null, null,
        null, null, null, null, null)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(id)
        parcel.writeString(email)
        // Each Boolean takes up to two ints: subscriber false writes 1, 0; true writes 1, 1; null
        // writes only 0.
        if (subscriber != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (subscriber!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (ghost != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (ghost!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(profilePictureUrl)
        parcel.writeString(userClass)
        parcel.writeString(weboramaId)
        parcel.writeString(canalId)
        // The map is written as its size, then key and value pairs, with values going through
        // writeValue, which stores a type tag so readValue can rebuild them.
        if (webviewInfos != null) {
            parcel.writeInt(1)
            parcel.writeInt(webviewInfos!!.size)
            for (entry in webviewInfos!!.entries) {
                parcel.writeString(entry.key)
                parcel.writeValue(entry.value)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * Fields are passed by position, so their order must follow the User constructor.
     */
    fun toUser(): User {
        return User(id, email, subscriber, ghost, profilePictureUrl,
            userClass, weboramaId, canalId, webviewInfos)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountUserEntity> = object : Parcelable.Creator<AccountUserEntity> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): AccountUserEntity {

                return AccountUserEntity(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) {
                        val size = parcel.readInt()
                        // mutableMapOf keeps insertion order, so entries come back in the order
                        // they were written.
                        val entries = mutableMapOf<String?, Any?>()
                        for (i in 0 until size) {
                            entries[parcel.readString()] = parcel.readValue(Any::class.java.classLoader)
                        }
                        // This cast is unchecked, so a null key or value read from the parcel is
                        // not rejected here.
                        entries as Map<String, Any>
                    } else null
                )
            }

            override fun newArray(size: Int): Array<AccountUserEntity?> {
                return arrayOfNulls(size)
            }
        }
    }

}
