/*
 * Parcels the list of offered program type ids.
 */
package com.fenrabex.fr.core.conf.domain.model.conf

import android.os.Parcel
import android.os.Parcelable

/** The guide's filters of the conf (the domain side of FiltersEntity): the program types offered. */
data class Filters(
    val programTypes: List<Int>? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The layout is a 1 or 0 null flag, then the size, then each Int. For example, [3, 7] is
        // written as 1, 2, 3, 7, and null as a single 0. An empty list keeps flag 1 and size 0, so
        // it comes back empty rather than null.
        if (programTypes != null) {
            parcel.writeInt(1)
            parcel.writeInt(programTypes.size)
            programTypes.forEach { parcel.writeInt(it) }
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<Filters> {
        override fun createFromParcel(parcel: Parcel): Filters =
            Filters(if (parcel.readInt() != 0) List(parcel.readInt()) { parcel.readInt() } else null)

        override fun newArray(size: Int): Array<Filters?> = arrayOfNulls(size)
    }
}
