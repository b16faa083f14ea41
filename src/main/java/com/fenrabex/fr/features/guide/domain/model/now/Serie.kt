/*
 * Holds a season number, an episode number and an episode count, each optional, and carries them
 * through an Android Parcel. writeToParcel and CREATOR.createFromParcel must handle the three
 * fields in the same order and flag layout, or values shift into the wrong field.
 */
package com.fenrabex.fr.features.guide.domain.model.now

import android.os.Parcel
import android.os.Parcelable

data class Serie(
        var saison: Int? = null,
        var numeroEpisode: Int? = null,
        var nombreEpisode: Int? = null
): Parcelable {

    // Each nullable value is written as a presence flag (1 or 0) followed by the value when present
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        saison?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        numeroEpisode?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        nombreEpisode?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Serie> {
        override fun createFromParcel(`in`: Parcel): Serie {
            // Arguments are evaluated left to right, so each one reads its flag and then the
            // value; for example, saison 3 with the others null is read back from 1, 3, 0, 0.
            return Serie(
                    if(`in`.readInt() != 0) `in`.readInt() else null,
                    if(`in`.readInt() != 0) `in`.readInt() else null,
                    if(`in`.readInt() != 0) `in`.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<Serie?> {
            return arrayOfNulls(size)
        }
    }

}
