/*
 * Groups four optional image strings and passes them through an Android Parcel. The strings are
 * written and read in one fixed order, so adding or reordering a field means changing
 * writeToParcel and createFromParcel together.
 */
package com.fenrabex.fr.features.guide.domain.model.now

import android.os.Parcel
import android.os.Parcelable

data class Vignette(
        var petite: String? = null,
        var grande: String? = null,
        var petite169: String? = null,
        var grande169: String? = null
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(petite)
        parcel.writeString(grande)
        parcel.writeString(petite169)
        parcel.writeString(grande169)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Vignette> {
        override fun createFromParcel(`in`: Parcel): Vignette {
            // A null written by writeString comes back as null from readString, so no presence
            // flag is needed here.
            return Vignette(
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString()
            )
        }

        override fun newArray(size: Int): Array<Vignette?> {
            return arrayOfNulls(size)
        }
    }

}
