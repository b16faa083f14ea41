/*
 * Describes embedded content by cache file name, URL and hash, mapped from JSON by Gson and moved
 * through a Parcel as three strings in a fixed order.
 */
package com.fenrabex.fr.core.conf.data.model.conf

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Declared open and not as a data class, so it gets no generated equals or copy; its properties
 * have no defaults, so each must be passed when it is built directly.
 */
open class EmbeddedContentConfEntity(
    @SerializedName("cache_file_name") val cacheFileName: String?,
    @SerializedName("url") val url: String?,
    @SerializedName("hash") val hash: String?
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cacheFileName)
        parcel.writeString(url)
        parcel.writeString(hash)
    }

    companion object CREATOR : Parcelable.Creator<EmbeddedContentConfEntity> {
        override fun createFromParcel(parcel: Parcel): EmbeddedContentConfEntity {
            return EmbeddedContentConfEntity(parcel)
        }

        override fun newArray(size: Int): Array<EmbeddedContentConfEntity?> {
            return arrayOfNulls(size)
        }
    }
}
