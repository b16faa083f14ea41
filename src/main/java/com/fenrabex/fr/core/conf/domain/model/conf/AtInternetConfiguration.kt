/*
 * Holds four nullable strings and makes them Parcelable by writing them one after another. The
 * reader takes them back in the same order, so reordering either side would swap values.
 */
package com.fenrabex.fr.core.conf.domain.model.conf

import android.os.Parcel
import android.os.Parcelable

data class AtInternetConfiguration(
    //region Attributes
    val site: String?,
    val secure: String?,
    val logSSL: String?,
    val storage: String?
    //endregion
) : Parcelable {
    //region Parcelable
    override fun writeToParcel(writeTo: Parcel, flag: Int) {

        // writeString accepts null, so these fields need no presence flags.
        writeTo.writeString(site)
        writeTo.writeString(secure)
        writeTo.writeString(logSSL)
        writeTo.writeString(storage)

    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AtInternetConfiguration> {
        override fun createFromParcel(readFrom: Parcel) = AtInternetConfiguration(

            readFrom.readString()
            ,readFrom.readString()
            ,readFrom.readString()
            ,readFrom.readString()

        )

        override fun newArray(size: Int): Array<AtInternetConfiguration?> = arrayOfNulls(size)
    }
    //endregion
}
