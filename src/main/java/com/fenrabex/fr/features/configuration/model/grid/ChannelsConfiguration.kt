/*
 * Holds the selected ids read from JSON under "selected_ids", and writes them to an Android Parcel
 * and rebuilds them from one. writeToParcel and Creator.createFromParcel must agree on one layout:
 * a presence flag (0 for null, 1 otherwise), then the size, then each int in list order.
 */
package com.fenrabex.fr.features.configuration.model.grid

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChannelsConfiguration(
    @Json(name = "selected_ids") val selectedIds: List<Int>? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChannelsConfiguration> = Creator()
    }

    class Creator : Parcelable.Creator<ChannelsConfiguration> {
        override fun createFromParcel(parcel: Parcel): ChannelsConfiguration {
            // A 0 flag restores null rather than an empty list, so null and empty stay distinct
            // after the round trip; e.g. [4, 7] travels as 1, 2, 4, 7.
            val selectedIds = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                val list = ArrayList<Int>(size)
                repeat(size) {
                    list.add(parcel.readInt())
                }
                list
            }
            return ChannelsConfiguration(
                selectedIds = selectedIds
            )
        }

        override fun newArray(size: Int): Array<ChannelsConfiguration?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (selectedIds == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(selectedIds.size)
            for (i in selectedIds) {
                parcel.writeInt(i)
            }
        }
    }
}
