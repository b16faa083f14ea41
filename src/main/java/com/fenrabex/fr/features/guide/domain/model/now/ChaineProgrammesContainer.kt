/*
 * Holds an optional id and an optional mutable list of Programme, and sends both through a Parcel.
 * The list goes in as its size followed by each Programme's own parcel data. The reading
 * constructor mirrors writeToParcel step by step, so changing one side without the other shifts
 * every later read.
 */
package com.fenrabex.fr.features.guide.domain.model.now

import android.os.Parcel
import android.os.Parcelable

data class ChaineProgrammesContainer constructor(
        var id: Int? = null,
        var programmes: MutableList<Programme>? = null
) : Parcelable {

    // Each nullable value is preceded by a 1/0 flag telling whether it is present
    constructor(parcel : Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else mutableListOf<Programme>().apply {
                    parcel.apply {
                        // The stored size drives repeat: an empty list was written as size 0 and
                        // comes back as an empty list, not null.
                        repeat(readInt()) { add(Programme.CREATOR.createFromParcel(this) as Programme) }
                    }
            }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                    writeInt(if (id == null) 0 else 1)
                    id?.let { writeInt(it) }
                    writeInt(if (programmes == null) 0 else 1)
                    programmes?.let { writeInt(it.size)
                            it.forEach { it.writeToParcel(this, 0) } }
            }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ChaineProgrammesContainer> {
        override fun createFromParcel(parcel: Parcel) = ChaineProgrammesContainer(parcel)
        override fun newArray(size: Int) = arrayOfNulls<ChaineProgrammesContainer>(size)
    }
}
