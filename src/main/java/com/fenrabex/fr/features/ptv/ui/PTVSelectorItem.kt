/*
 * A Parcelable holding a title and a selection flag, written to a Parcel as a string followed by
 * an int and read back in that same order.
 */
package com.fenrabex.fr.features.ptv.ui

import android.os.Parcel
import android.os.Parcelable

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class PTVSelectorItem(val title: String, val isSelected: Boolean) : Parcelable {
    /**
     * Reads the fields in the order writeToParcel wrote them. A null title throws here, and any
     * nonzero int counts as selected.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PTVSelectorItem> {
            override fun createFromParcel(parcel: Parcel) = PTVSelectorItem(parcel)

            override fun newArray(size: Int): Array<PTVSelectorItem?> = arrayOfNulls(size)
        }
    }
}
