/*
 * Holds two optional items, footerPosition and footerPositionSwipe, and parcels each one as a
 * presence int followed by that item's own parcel data.
 */
package com.fenrabex.fr.core.conf.domain.model.conf

import android.os.Parcel
import android.os.Parcelable

data class OutbrainFooter(
    val footerPosition: OutbrainItem? = null,
    val footerPositionSwipe: OutbrainItem? = null,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // Each nullable item is preceded by a 1/0 presence flag
            if (footerPosition != null) {
                writeInt(1)
                footerPosition.writeToParcel(dest, 0)
            } else {
                writeInt(0)
            }
            // The two slots are independent: with only footerPositionSwipe set, the parcel holds
            // 0, then 1, then that item's fields.
            if (footerPositionSwipe != null) {
                writeInt(1)
                footerPositionSwipe.writeToParcel(dest, 0)
            } else {
                writeInt(0)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<OutbrainFooter> {
        override fun createFromParcel(parcel: Parcel): OutbrainFooter = parcel.run {
            OutbrainFooter(
                footerPosition = if (readInt() != 0) OutbrainItem.CREATOR.createFromParcel(parcel) else null,
                footerPositionSwipe = if (readInt() != 0) OutbrainItem.CREATOR.createFromParcel(parcel) else null,
            )
        }

        override fun newArray(size: Int): Array<OutbrainFooter?> = arrayOfNulls(size)
    }
}
