package com.fenrabex.fr.core.conf.domain.model.conf

import android.os.Parcel
import android.os.Parcelable

/** One embedded resource of the conf: its cache file, URL and hash (the domain side of EmbeddedContentConfEntity). */
open class EmbeddedContentConf(
    val cacheFileName: String?,
    val url: String?,
    val hash: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cacheFileName)
        parcel.writeString(url)
        parcel.writeString(hash)
    }

    companion object CREATOR : Parcelable.Creator<EmbeddedContentConf> {
        override fun createFromParcel(parcel: Parcel): EmbeddedContentConf =
            EmbeddedContentConf(parcel.readString(), parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<EmbeddedContentConf?> = arrayOfNulls(size)
    }
}
