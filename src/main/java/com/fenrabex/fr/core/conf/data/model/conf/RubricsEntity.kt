/*
 * Holds a rubrics screen configuration mapped from JSON: a tab title, a surtitle kept as subtitle,
 * a title, a list of rubric entries, and optional outbrain, at and batch sections. writeToParcel
 * writes the three strings first, then the item list as a presence int, a size and each item.
 * After that it writes a presence int and a body for each of the three nested objects.
 * createFromParcel follows that order and hands each nested record to its type's CREATOR. All
 * constructor arguments default to null, so an instance can be built empty.
 */
package com.fenrabex.fr.core.conf.data.model.conf

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName as c

import java.util.ArrayList

class RubricsEntity(
        @c("tab_title") val tabTitle: String? = null,
        @c("surtitle") val subtitle: String? = null,
        @c("title") val title: String? = null,
        @c("items") val items: List<RubricEntity>? = null,
        @c("outbrain") val outbrain: OutbrainFooterEntity? = null,
        @c("at") val at: AtConfEntity? = null,
        @c("batch") val batchPage: BatchPageEntity? = null) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RubricsEntity) return false
        if (tabTitle != other.tabTitle) return false
        if (subtitle != other.subtitle) return false
        if (title != other.title) return false
        if (items != other.items) return false
        if (outbrain != other.outbrain) return false
        if (at != other.at) return false
        // All seven fields take part in equality, and hashCode below combines the same seven
        // fields, so equal instances hash alike.
        return batchPage == other.batchPage
    }

    override fun hashCode(): Int {
        // The nullable strings and the list hash as 0 when null through Kotlin's nullable hashCode
        // extension, so no explicit null check is needed here.
        var result = tabTitle.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + items.hashCode()
        result = 31 * result + (outbrain?.hashCode() ?: 0)
        result = 31 * result + (at?.hashCode() ?: 0)
        result = 31 * result + (batchPage?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RubricsEntity(tabTitle=$tabTitle, subtitle=$subtitle, title=$title, " +
                "items=$items, outbrain=$outbrain, at=$at, batchPageEntity=$batchPage)"
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tabTitle)
        parcel.writeString(subtitle)
        parcel.writeString(title)
        // Presence flag, then the size and each item
        if (items != null) {
            parcel.writeInt(1)
            parcel.writeInt(items.size)
            for (item in items) {
                item.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        // Each nested section after the list uses the same layout, either 1 followed by a body or
        // a single 0, and the length of that body is set by the type's own writeToParcel.
        if (outbrain != null) {
            parcel.writeInt(1)
            outbrain.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (at != null) {
            parcel.writeInt(1)
            at.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (batchPage != null) {
            parcel.writeInt(1)
            batchPage.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    class ParcelCreator : Parcelable.Creator<RubricsEntity> {

        override fun createFromParcel(source: Parcel): RubricsEntity {
            val tabTitle = source.readString()
            val subtitle = source.readString()
            val title = source.readString()

            val items: ArrayList<RubricEntity>?
            if (source.readInt() != 0) {
                var size = source.readInt()
                items = ArrayList(size)
                while (size != 0) {
                    items.add(RubricEntity.CREATOR.createFromParcel(source))
                    size--
                }
            } else {
                items = null
            }

            // These three reads must stay in outbrain, at, batch order to match the writes,
            // because swapping two would pass one type's data to another type's CREATOR.
            val outbrain = if (source.readInt() != 0) OutbrainFooterEntity.CREATOR.createFromParcel(source) else null
            val at = if (source.readInt() != 0) AtConfEntity.CREATOR.createFromParcel(source) else null
            val batchPageEntity = if (source.readInt() != 0) BatchPageEntity.CREATOR.createFromParcel(source) else null

            return RubricsEntity(tabTitle, subtitle, title, items, outbrain, at, batchPageEntity)
        }

        override fun newArray(size: Int): Array<RubricsEntity?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<RubricsEntity> = ParcelCreator()
    }

}
