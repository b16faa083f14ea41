/*
 * Holds one item's identifiers plus a minimum programs count and moves it through an Android
 * Parcel; the Parcel constructor must read the fields in the same order writeToParcel writes them,
 * and CREATOR rebuilds instances for the framework.
 */
package com.fenrabex.fr.core.conf.domain.model.conf

import android.os.Parcel
import android.os.Parcelable

data class RallaTroItem(
    val id: String? = "",
    val index: Int? = -1,
    val pageId: Long? = 0,
    val formatId: Long? = 0,
    val minProgramsCount: Int = 0

) : Parcelable {
    /**
     * A nullable number that was written as null comes back as null, not as the constructor
     * default.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readString(),
        index = if (parcel.readInt() != 0) parcel.readInt() else null,
        pageId = if (parcel.readInt() != 0) parcel.readLong() else null,
        formatId = if (parcel.readInt() != 0) parcel.readLong() else null,
        minProgramsCount = parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            // Example: index 5 writes 1 then 5, while a null index writes only 0.
            index?.let { writeInt(1); writeInt(it) } ?: writeInt(0)
            pageId?.let { writeInt(1); writeLong(it) } ?: writeInt(0)
            formatId?.let { writeInt(1); writeLong(it) } ?: writeInt(0)
            writeInt(minProgramsCount)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RallaTroItem> {
        override fun createFromParcel(parcel: Parcel): RallaTroItem {
            return RallaTroItem(parcel)
        }

        override fun newArray(size: Int): Array<RallaTroItem?> {
            return arrayOfNulls(size)
        }
    }
}
