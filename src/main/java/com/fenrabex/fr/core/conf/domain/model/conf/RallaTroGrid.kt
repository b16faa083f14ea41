/*
 * Lets a list of RallaTroItem entries and one separate last entry travel through an Android
 * Parcel. Each nullable field goes out as an int presence flag followed by its payload, and
 * CREATOR reads them back in that same order, so the two sides must change together.
 */
package com.fenrabex.fr.core.conf.domain.model.conf

import android.os.Parcel
import android.os.Parcelable

data class RallaTroGrid(val positions: List<RallaTroItem>? = null,
                       val lastPosition: RallaTroItem? = null) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // A null list writes only 0. Otherwise it writes 1, then the size, then each item, so
            // an empty list writes 1, 0 and reads back as an empty list, not as null.
            positions?.also { writeInt(1); writeInt(it.size); it.forEach { item -> item.writeToParcel(dest, 0) } } ?: writeInt(0)
            lastPosition?.also { writeInt(1);it.writeToParcel(dest, 0) } ?: writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RallaTroGrid> = object : Parcelable.Creator<RallaTroGrid> {
            override fun createFromParcel(source: Parcel): RallaTroGrid {
                val positions = if (source.readInt() != 0) source.readInt().let { cpt ->
                    (0 until cpt).map {
                        RallaTroItem.CREATOR.createFromParcel(source)
                    }
                } else null
                val lastPosition = if (source.readInt() != 0) RallaTroItem.CREATOR.createFromParcel(source) else null
                return RallaTroGrid(positions, lastPosition)
            }

            override fun newArray(size: Int): Array<RallaTroGrid?> {
                return arrayOfNulls(size)
            }

        }

    }
}
