/*
 * Holds a grid's list of RallaTroItemConfiguration entries from "positions" plus a separate footer
 * entry from "footer_position", and moves both through an Android Parcel. Each field is written as
 * a presence flag (0 for null, 1 otherwise) followed by its data: the list as a size and then its
 * items, the footer as one item. Reading follows the same order, positions first and footer
 * second.
 */
package com.fenrabex.fr.features.configuration.model.grid

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RallaTroGridConfiguration(
    @Json(name = "positions") val positions: List<RallaTroItemConfiguration>? = null,
    @Json(name = "footer_position") val lastPosition: RallaTroItemConfiguration? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RallaTroGridConfiguration> = Creator()
    }

    class Creator : Parcelable.Creator<RallaTroGridConfiguration> {
        override fun createFromParcel(parcel: Parcel): RallaTroGridConfiguration {
            val positions =
                    if (parcel.readInt() == 0) null
                    else {
                        val size = parcel.readInt()
                        val list = ArrayList<RallaTroItemConfiguration>(size)
                        repeat(size) {
                            list.add(RallaTroItemConfiguration.CREATOR.createFromParcel(parcel))
                        }
                        list
                    }
            // Read only after the whole positions block, because the footer's flag sits right
            // after the last list item in the parcel; e.g. two items and a footer give 1, 2, item,
            // item, 1, footer.
            val lastPosition =
                    if (parcel.readInt() == 0) null
                    else {
                        RallaTroItemConfiguration.CREATOR.createFromParcel(parcel)
                    }
            return RallaTroGridConfiguration(
                    positions = positions,
                    lastPosition = lastPosition)
        }

        override fun newArray(size: Int): Array<RallaTroGridConfiguration?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (positions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(positions.size)
            for (position in positions) {
                position.writeToParcel(parcel, flags)
            }
        }
        if (lastPosition == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            lastPosition.writeToParcel(parcel, flags)
        }
    }
}
