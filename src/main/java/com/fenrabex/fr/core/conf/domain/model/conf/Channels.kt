/*
 * Wraps an optional list of integer ids and parcels it as a presence int, then the count, then
 * each id as an int. The Creator rebuilds the list in the same order. A null list round-trips as
 * null and an empty list as empty.
 */
package com.fenrabex.fr.core.conf.domain.model.conf

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class Channels(
    val selectedIds: List<Int>? = null
) : Parcelable {

    class Creator : Parcelable.Creator<Channels> {
        override fun createFromParcel(parcel: Parcel): Channels {
            val list = if (parcel.readInt() != 0) {
                // The size is read before the loop and used to presize the list; for example, the
                // values 1, 3, 7, 8, 9 give [7, 8, 9].
                val listSize = parcel.readInt()
                val items = ArrayList<Int>(listSize)
                for (i in 0 until listSize) {
                    items.add(parcel.readInt())
                }
                items
            } else null
            return Channels(list)
        }

        override fun newArray(array: Int): Array<Channels?> {
            return arrayOfNulls(array)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Channels> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (selectedIds != null) {
            selectedIds.apply {
                dest.writeInt(1)
                dest.writeInt(size)
                for (item in this) {
                    dest.writeInt(item)
                }
            }
        } else {
            // For a null list only this 0 is written, and nothing follows it.
            dest.writeInt(0)
        }
    }
}
