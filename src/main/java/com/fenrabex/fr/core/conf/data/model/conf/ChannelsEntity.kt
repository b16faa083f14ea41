/*
 * Holds an optional list of integer ids that Gson reads from "selected_ids", and writes it to a
 * Parcel so CREATOR can rebuild it. writeToParcel and ChannelsCreator must agree on one layout: a
 * presence int, then the size, then each id in list order.
 */
package com.fenrabex.fr.core.conf.data.model.conf

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ChannelsEntity @JvmOverloads constructor(
    @SerializedName("selected_ids") val selectedIds: List<Int>? = null)
    : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null list writes only 0, while [3, 7] writes 1, 2, 3, 7. An empty list writes 1, 0, so
        // it comes back as an empty list rather than null.
        if (selectedIds != null) {
            parcel.writeInt(1)
            parcel.writeInt(selectedIds.size)
            selectedIds.forEach {
                parcel.writeInt(it)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    class ChannelsCreator : Parcelable.Creator<ChannelsEntity> {
        override fun createFromParcel(`in`: Parcel): ChannelsEntity {
            val selectedTagValues: MutableList<Int>?
            if (`in`.readInt() != 0) {
                val selectedTagValuesSize = `in`.readInt()
                selectedTagValues = ArrayList(selectedTagValuesSize)
                for (i in 0 until selectedTagValuesSize) {
                    selectedTagValues.add(`in`.readInt())
                }
            } else {
                selectedTagValues = null
            }
            return ChannelsEntity(selectedTagValues)
        }

        override fun newArray(size: Int): Array<ChannelsEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ChannelsEntity> = ChannelsCreator()
    }
}
