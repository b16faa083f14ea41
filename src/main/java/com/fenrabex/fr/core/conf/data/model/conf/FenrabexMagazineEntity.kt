/*
 * Holds two optional strings that Gson fills from the deep_link and store_url JSON keys, and moves
 * them through an Android Parcel.
 */
package com.fenrabex.fr.core.conf.data.model.conf

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FenrabexMagazineEntity(
    @SerializedName("deep_link") val deepLink: String? = null,
    @SerializedName("store_url") val storeUrl: String? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<FenrabexMagazineEntity> {
        override fun createFromParcel(parcel: Parcel): FenrabexMagazineEntity {
            // Argument order must match writeToParcel, deepLink then storeUrl, and a string
            // written as null reads back as null.
            return FenrabexMagazineEntity(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<FenrabexMagazineEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deepLink)
        parcel.writeString(storeUrl)
    }
}
