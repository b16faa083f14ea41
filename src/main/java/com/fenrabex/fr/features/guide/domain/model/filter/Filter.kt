/*
 * Holds a guide filter of an optional notation range and a genre list, and passes it through
 * Android parcels, where writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.fenrabex.fr.features.guide.domain.model.filter

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.fenrabex.fr.core.initial.domain.model.initial.Genre
import kotlin.ranges.IntRange

data class Filter constructor(
    var notationEnabled : Boolean,
    var notationRange : IntRange,
    var types : MutableList<Genre>)
    : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        IntRange(parcel.readInt(), parcel.readInt()),
        mutableListOf<Genre>().apply { parcel.apply { repeat(readInt()) { add(parcelableCreator<Genre>().createFromParcel(this) as Genre) } } }
    )

    /**
     * The range itself is ignored here; only the flag and an empty genre list decide the result.
     */
    fun isUnfiltered() = !notationEnabled && types.isEmpty()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(if (notationEnabled) 1 else 0)
            writeInt(notationRange.first)
            writeInt(notationRange.last)
            writeInt(types.size)
            types.forEach { it.writeToParcel(this, 0) }

        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Filter> {
        override fun createFromParcel(parcel: Parcel) = Filter(parcel)
        override fun newArray(size: Int) = arrayOfNulls<Filter>(size)
    }
}
