/*
 * Holds a selection screen configuration with a tab title, a title and an optional outbrain
 * footer, mapped from JSON and passed through Parcels. The two strings are written with
 * writeString, then the footer as a presence int followed by its own parcel form. createFromParcel
 * reads them back in that order.
 */
package com.fenrabex.fr.core.conf.data.model.conf

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName as c

class SelectionConfEntity(
        @c("tab_title") val tabTitle: String? = null,
        @c("title") val title: String? = null,
        @c("outbrain") val outbrain: OutbrainFooterEntity? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectionConfEntity) return false

        if (tabTitle != other.tabTitle) return false
        if (title != other.title) return false
        if (outbrain != other.outbrain) return false

        return true
    }

    override fun hashCode(): Int {
        // Null titles hash as 0 through Kotlin's nullable hashCode extension, which keeps this in
        // step with the null-safe equals above.
        var result = tabTitle.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (outbrain?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SelectionConfEntity(tabTitle=$tabTitle, title=$title, outbrain=$outbrain)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tabTitle)
        parcel.writeString(title)
        // The flag tells the reader whether a footer body follows, so a null footer adds only a
        // single 0 int.
        if (outbrain != null) {
            parcel.writeInt(1)
            outbrain.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    class ParcelCreator : Parcelable.Creator<SelectionConfEntity> {

        override fun createFromParcel(source: Parcel): SelectionConfEntity {
            val tabTitle = source.readString()
            val title = source.readString()
            // A zero flag means the footer was null, and nothing more is read for it.
            val outbrain = if (source.readInt() != 0) OutbrainFooterEntity.CREATOR.createFromParcel(source) else null

            return SelectionConfEntity(tabTitle, title, outbrain)
        }

        override fun newArray(size: Int): Array<SelectionConfEntity?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SelectionConfEntity> = ParcelCreator()
    }
}
