/*
 * Holds three optional strings and carries them through an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order, because the parcel stores the values by
 * position, not by name.
 */
package com.fenrabex.fr.core.conf.domain.model.conf

import android.os.Parcel
import android.os.Parcelable

data class FenrabexMagazine(
    val deepLink: String? = null,
    val storeUrl: String? = null,
    val appId: String? = null
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(this@FenrabexMagazine.deepLink)
            writeString(this@FenrabexMagazine.storeUrl)
            writeString(this@FenrabexMagazine.appId)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FenrabexMagazine> {
        override fun createFromParcel(parcel: Parcel): FenrabexMagazine {
            // Reads in the written order deepLink, storeUrl, appId; a null passed to writeString
            // comes back as null here.
            return FenrabexMagazine(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<FenrabexMagazine?> {
            return arrayOfNulls(size)
        }
    }
}
