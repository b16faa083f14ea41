/*
 * Describes one entry of the grid, mapped from the JSON keys id, index, page_id, format_id and
 * min_programs_count, with Parcel support and a conversion to the domain RallaTroItem. Each
 * nullable Int is written as a presence int followed by the value when present. The id goes
 * through writeString, and minProgramsCount is written bare because it cannot be null.
 * createFromParcel reads the fields in exactly that order.
 */
package com.fenrabex.fr.core.conf.data.model.conf

import android.os.Parcel
import android.os.Parcelable

import com.fenrabex.fr.core.conf.domain.model.conf.RallaTroItem

import com.google.gson.annotations.SerializedName as c

class RallaTroItemEntity(
        @c("id") val id: String? = "",
        @c("index") val index: Int? = 0,
        @c("page_id") val pageId: Int? = 0,
        @c("format_id") val formatId: Int? = 0,
        @c("min_programs_count") val minProgramsCount: Int = 0
) : Parcelable {

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RallaTroItemEntity) return false

        if (id != other.id) return false
        if (index != other.index) return false
        if (pageId != other.pageId) return false
        if (formatId != other.formatId) return false
        return minProgramsCount == other.minProgramsCount
    }

    override fun hashCode(): Int {
        // A null id hashes as 0, and the trailing non-null count is added directly as its Int
        // value.
        var result = id.hashCode()
        result = 31 * result + (index?.hashCode() ?: 0)
        result = 31 * result + (pageId?.hashCode() ?: 0)
        result = 31 * result + (formatId?.hashCode() ?: 0)
        result = 31 * result + minProgramsCount
        return result
    }

    override fun toString(): String {
        return "RallaTroItemEntity(id=$id, index=$index, pageId=$pageId, formatId=$formatId, minProgramsCount=$minProgramsCount)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // A null index writes only a 0, while a present index such as 5 writes 1 and then 5, two
        // ints in all.
        index?.let { parcel.writeInt(1); parcel.writeInt(index) } ?: run { parcel.writeInt(0) }
        pageId?.let { parcel.writeInt(1); parcel.writeInt(pageId) } ?: run { parcel.writeInt(0) }
        formatId?.let { parcel.writeInt(1); parcel.writeInt(formatId) } ?: run { parcel.writeInt(0) }
        parcel.writeInt(minProgramsCount)
    }

    class ParcelCreator : Parcelable.Creator<RallaTroItemEntity> {

        override fun createFromParcel(source: Parcel): RallaTroItemEntity {
            val id = source.readString()
            val index = if (source.readInt() != 0) source.readInt() else null
            val pageId = if (source.readInt() != 0) source.readInt() else null
            val formatId = if (source.readInt() != 0) source.readInt() else null
            // No presence flag comes before this read, which matches the bare write of
            // minProgramsCount.
            val minProgramsCount = source.readInt()

            return RallaTroItemEntity(id, index, pageId, formatId, minProgramsCount)
        }

        override fun newArray(size: Int): Array<RallaTroItemEntity?> = arrayOfNulls(size)
    }

    /**
     * Widens pageId and formatId from Int to Long for the domain model and keeps nulls as null;
     * id, index and the count pass through unchanged.
     */
    fun toRallaTroItem() = RallaTroItem(id, index, pageId?.toLong(), formatId?.toLong(), minProgramsCount)
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<RallaTroItemEntity> = ParcelCreator()
    }
}
