/*
 * Holds a list of item entries and a separate footer entry, read from the JSON keys positions and
 * footer_position, and carries them across Android Parcels. writeToParcel writes a presence int
 * for the list, then the list's size and each item's own parcel form, then a presence int and the
 * footer. ParcelCreator reads the same ints in the same order and hands each item to
 * RallaTroItemEntity.CREATOR, so the writer and reader must change together.
 */
package com.fenrabex.fr.core.conf.data.model.conf

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName as c

import java.util.ArrayList

class RallaTroGridEntity(@c("positions") val positions: List<RallaTroItemEntity>?,
                        @c("footer_position") val lastPosition: RallaTroItemEntity?) : Parcelable {
    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RallaTroGridEntity) return false

        if (positions != other.positions) return false
        if (lastPosition != other.lastPosition) return false

        return true
    }

    override fun hashCode(): Int {
        // A null list hashes as 0 through Kotlin's nullable hashCode extension, which matches the
        // null-safe equality check above.
        var result = positions.hashCode()
        result = 31 * result + (lastPosition?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RallaTroGridEntity(positions=$positions, lastPosition=$lastPosition)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Presence flag, then the size and each position
        if (positions != null) {
            parcel.writeInt(1)
            parcel.writeInt(positions.size)
            for (position in positions) {
                // Items are written back to back with no separator, so the reader depends on the
                // size written just above to know how many to read.
                position.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        if (lastPosition != null) {
            parcel.writeInt(1)
            lastPosition.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    class ParcelCreator : Parcelable.Creator<RallaTroGridEntity> {

        override fun createFromParcel(source: Parcel): RallaTroGridEntity {
            val positions: ArrayList<RallaTroItemEntity>?
            if (source.readInt() != 0) {
                // For example, a list of three items is stored as flag 1, size 3, then three item
                // records; the loop counts size down to 0 and reads one item on each pass.
                var size = source.readInt()
                positions = ArrayList(size)
                while (size != 0) {
                    positions.add(RallaTroItemEntity.CREATOR.createFromParcel(source))
                    size--
                }
            } else {
                positions = null
            }
            val lastPosition = if (source.readInt() != 0) RallaTroItemEntity.CREATOR.createFromParcel(source) else null
            return RallaTroGridEntity(positions, lastPosition)
        }

        override fun newArray(size: Int): Array<RallaTroGridEntity?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<RallaTroGridEntity> = ParcelCreator()
    }

}
