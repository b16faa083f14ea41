/*
 * Wraps an optional list of DefaultStyles and writes it to a Parcel as a presence flag, an element
 * count and then each element inline; createFromParcel reverses those steps in the same order.
 */
package com.fenrabex.fr.core.conf.domain.model.conf

import android.os.Parcel
import android.os.Parcelable

data class Illustrations(

    val defaultStyles: List<DefaultStyles>? = null
): Parcelable {

    override fun describeContents(): Int {
            return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Presence flag, then the element count, then each element
            if (defaultStyles != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(defaultStyles.size)
                    for (style in defaultStyles) {
                            style.writeToParcel(parcel, 0)
                    }
            } else {
                    parcel.writeInt(0)
            }
    }

    companion object CREATOR : Parcelable.Creator<Illustrations> {
            override fun createFromParcel(parcel: Parcel): Illustrations {
                    return Illustrations(
                            if (parcel.readInt() != 0) {
                                    // The count sizes the list up front and drives the loop; two
                                    // styles were written as 1, 2, style, style, so the loop runs
                                    // twice. An empty list is written as 1, 0 and comes back as an
                                    // empty list, not null.
                                    var count = parcel.readInt()
                                    val list = ArrayList<DefaultStyles>(count)
                                    while (count != 0) {
                                            list.add(DefaultStyles.CREATOR.createFromParcel(parcel))
                                            count--
                                    }
                                    list
                            } else {
                                    null
                            }
                    )
            }

            override fun newArray(size: Int): Array<Illustrations?> {
                    return arrayOfNulls(size)
            }
    }
}
