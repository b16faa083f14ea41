/*
 * Holds an optional list of OutbrainItemEntity positions and parcels it as a presence int, a count
 * and then each item's fields written inline.
 */
package com.fenrabex.fr.core.conf.data.model.conf

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class OutbrainGridEntity(@SerializedName("positions") val positions: MutableList<OutbrainItemEntity>?) : Parcelable {

    constructor(): this(positions = null)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (positions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The count tells the reader how many items follow; an empty list writes 1, 0 and
            // reads back as an empty list, not null.
            dest.writeInt(positions.size)
            positions.forEach { it.writeToParcel(dest, 0) }
        }
    }

    companion object CREATOR : Parcelable.Creator<OutbrainGridEntity> {
        override fun createFromParcel(parcel: Parcel): OutbrainGridEntity =
                OutbrainGridEntity(
                        positions = if (parcel.readInt() != 0) {
                            // MutableList runs the initializer once per index in order, so each
                            // call reads the next item from the parcel; a count of 3 reads three
                            // items.
                            MutableList(parcel.readInt()) {
                                OutbrainItemEntity.CREATOR.createFromParcel(parcel)
                            }
                        } else {
                            null
                        }
                )

        override fun newArray(size: Int): Array<OutbrainGridEntity?> = arrayOfNulls(size)
    }
}
