/*
 * Holds an optional list of items and writes it to a Parcel as a presence int, the element count
 * and each element in turn. createFromParcel rebuilds an ArrayList from the same layout.
 */
package com.fenrabex.fr.core.conf.domain.model.conf

import android.os.Parcel
import android.os.Parcelable

data class OutbrainGrid(
    val positions: List<OutbrainItem>? = null
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // Presence flag, then the item count, then each item
            if (positions != null) {
                // An empty list writes 1 then 0, so it comes back as an empty list rather than
                // null.
                writeInt(1)
                writeInt(positions.size)
                for (item in positions) {
                    item.writeToParcel(dest, 0)
                }
            } else {
                writeInt(0)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<OutbrainGrid> {
        override fun createFromParcel(parcel: Parcel): OutbrainGrid = parcel.run {
            val positions: ArrayList<OutbrainItem>?
            if (readInt() != 0) {
                var count = readInt()
                positions = ArrayList(count)
                // The loop counts down from the stored size, so a count of 3 reads exactly three
                // items and leaves the parcel position aligned for whatever follows.
                while (count != 0) {
                    positions.add(OutbrainItem.CREATOR.createFromParcel(parcel))
                    count--
                }
            } else {
                positions = null
            }
            OutbrainGrid(
                positions = positions,
            )
        }

        override fun newArray(size: Int): Array<OutbrainGrid?> = arrayOfNulls(size)
    }
}
