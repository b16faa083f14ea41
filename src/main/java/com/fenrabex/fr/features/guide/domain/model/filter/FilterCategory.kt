/*
 * Pairs a Genre with a mutable checked flag and sends both through a Parcel. The Genre's own data
 * is written first, then the flag as an int, 1 for true and 0 for false.
 */
package com.fenrabex.fr.features.guide.domain.model.filter

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.fenrabex.fr.core.initial.domain.model.initial.Genre

data class FilterCategory(val genre : Genre, var checked : Boolean) : Parcelable {
    /**
     * Reads Genre through its creator to match writeToParcel, which writes no class name or null
     * marker before it.
     */
    constructor (parcel : Parcel) : this(parcelableCreator<Genre>().createFromParcel(parcel) as Genre,
        parcel.readInt() != 0)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            genre.writeToParcel(this, 0)
            writeInt(if (checked) 1 else 0)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<FilterCategory> {
        override fun createFromParcel(parcel: Parcel) = FilterCategory(parcel)
        override fun newArray(size: Int) = arrayOfNulls<FilterCategory>(size)
    }
}
