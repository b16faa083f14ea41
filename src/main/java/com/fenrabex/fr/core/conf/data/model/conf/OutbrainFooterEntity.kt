/*
 * Holds optional item positions for the plain and the swiped footer, and either maps them to the
 * domain OutbrainFooter or parcels them. Each item is written as a presence int followed by its
 * own fields, and read back in the same order through OutbrainItemEntity.CREATOR.
 */
package com.fenrabex.fr.core.conf.data.model.conf

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.fenrabex.fr.core.conf.domain.model.conf.OutbrainFooter

data class OutbrainFooterEntity(@SerializedName("footer_position") val footerPosition: OutbrainItemEntity?,
                                @SerializedName("swiped_footer_position") val footerPositionSwipe: OutbrainItemEntity?) : Parcelable {

    constructor(): this(footerPosition = null, footerPositionSwipe = null)

    /**
     * A null position stays null in the domain object, since toOutbrainItem is called only on
     * present items.
     */
    fun toFooter(): OutbrainFooter = OutbrainFooter(footerPosition?.toOutbrainItem(), footerPositionSwipe?.toOutbrainItem())

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (footerPosition == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The item writes inline into this parcel, so no class name is stored and the reader
            // must call OutbrainItemEntity.CREATOR itself.
            footerPosition.writeToParcel(dest, 0)
        }
        if (footerPositionSwipe == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            footerPositionSwipe.writeToParcel(dest, 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<OutbrainFooterEntity> {
        override fun createFromParcel(parcel: Parcel): OutbrainFooterEntity =
                OutbrainFooterEntity(
                        footerPosition = if (parcel.readInt() != 0) OutbrainItemEntity.CREATOR.createFromParcel(parcel) else null,
                        footerPositionSwipe = if (parcel.readInt() != 0) OutbrainItemEntity.CREATOR.createFromParcel(parcel) else null
                )

        override fun newArray(size: Int): Array<OutbrainFooterEntity?> = arrayOfNulls(size)
    }
}
