/*
 * Holds the optional settings of one grid tab: a title plus channel, filter, RallaTroGrid and
 * OutbrainGrid sections. It lets them travel through an Android Parcel. writeToParcel lays the
 * fields out in declaration order, and CREATOR.createFromParcel reads them back in that same
 * order, so the two must change together. Nested sections are written inline through their own
 * writeToParcel and rebuilt with their own CREATOR.
 */
package com.fenrabex.fr.core.conf.domain.model.conf

import android.os.Parcel
import android.os.Parcelable

data class Grid(

    val tabTitle: String? = null,

    val channels: Channels? = null,

    val filters: Filters? = null,

    val rallaTro: RallaTroGrid? = null,

    val outbrain: OutbrainGrid? = null
): Parcelable {

    override fun describeContents(): Int {
            return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
            // writeString accepts null directly, so the title needs no presence flag and is read
            // back with a plain readString.
            parcel.writeString(tabTitle)
            // Each nullable value is preceded by a presence flag: 1 if set, 0 if null
            if (channels != null) {
                    parcel.writeInt(1)
                    // The section is written inline without a class name, so the reader must know
                    // its type and call Channels.CREATOR itself; the other sections follow the
                    // same pattern.
                    channels.writeToParcel(parcel, 0)
            } else {
                    parcel.writeInt(0)
            }
            if (filters != null) {
                    parcel.writeInt(1)
                    filters.writeToParcel(parcel, 0)
            } else {
                    parcel.writeInt(0)
            }
            if (rallaTro != null) {
                    parcel.writeInt(1)
                    rallaTro.writeToParcel(parcel, 0)
            } else {
                    parcel.writeInt(0)
            }
            if (outbrain != null) {
                    parcel.writeInt(1)
                    outbrain.writeToParcel(parcel, 0)
            } else {
                    parcel.writeInt(0)
            }
    }

    companion object CREATOR : Parcelable.Creator<Grid> {
            override fun createFromParcel(parcel: Parcel): Grid {
                    // Arguments are positional, so their order must match both the constructor and
                    // the write order; a grid with only filters set is read as title, 0, 1, the
                    // filters data, 0, 0.
                    return Grid(
                            parcel.readString(),
                            if (parcel.readInt() != 0) {
                                    Channels.CREATOR.createFromParcel(parcel)
                            } else {
                                    null
                            },
                            if (parcel.readInt() != 0) {
                                    Filters.CREATOR.createFromParcel(parcel)
                            } else {
                                    null
                            },
                            if (parcel.readInt() != 0) {
                                    RallaTroGrid.CREATOR.createFromParcel(parcel)
                            } else {
                                    null
                            },
                            if (parcel.readInt() != 0) {
                                    OutbrainGrid.CREATOR.createFromParcel(parcel)
                            } else {
                                    null
                            }
                    )
            }

            override fun newArray(size: Int): Array<Grid?> {
                    return arrayOfNulls(size)
            }
    }
}
