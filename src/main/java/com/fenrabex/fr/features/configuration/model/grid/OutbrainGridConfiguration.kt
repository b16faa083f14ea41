/*
 * Holds the grid's list of OutbrainItemConfiguration entries read from JSON under "positions", and
 * flattens it into an Android Parcel and back. The parcel layout is a presence flag (0 for null, 1
 * otherwise), then the list size, then each item's own parcel data in order. writeToParcel and
 * createFromParcel must therefore change together.
 */
package com.fenrabex.fr.features.configuration.model.grid

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.fenrabex.fr.features.configuration.model.selection.OutbrainItemConfiguration

@JsonClass(generateAdapter = true)
data class OutbrainGridConfiguration(
        @Json(name = "positions") val positions: List<OutbrainItemConfiguration>? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OutbrainGridConfiguration> = Creator()
    }

    class Creator : Parcelable.Creator<OutbrainGridConfiguration> {
        override fun createFromParcel(parcel: Parcel): OutbrainGridConfiguration {
            val positions =
                    if (parcel.readInt() == 0) null
                    else {
                        val size = parcel.readInt()
                        val list = ArrayList<OutbrainItemConfiguration>(size)
                        repeat(size) {
                            // Each item is rebuilt by the creator that parcelableCreator finds for
                            // the type, which must read exactly the bytes that item's
                            // writeToParcel wrote; a mismatch would shift every later read.
                            list.add(parcelableCreator<OutbrainItemConfiguration>().createFromParcel(parcel))
                        }
                        list
                    }
            return OutbrainGridConfiguration(
                    positions = positions
            )
        }

        override fun newArray(size: Int): Array<OutbrainGridConfiguration?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (positions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(positions.size)
            for (position in positions) {
                position.writeToParcel(parcel, flags)
            }
        }
    }
}
