/*
 * Holds one grid item's configuration, read from JSON through a Moshi-generated adapter and passed
 * between Android components as a Parcel. writeToParcel writes the fields in a fixed order, and
 * Creator.createFromParcel reads them back in that same order. Both sides must change together,
 * because a Parcel stores no field names, only a sequence of values.
 */
package com.fenrabex.fr.features.configuration.model.grid

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RallaTroItemConfiguration(
    @Json(name = "id") val id: String? = null,
    @Json(name = "index") val index: Int? = null,
    @Json(name = "page_id") val pageId: Long? = null,
    @Json(name = "format_id") val formatId: Long? = null,
    @Json(name = "min_programs_count") val minProgramsCount: Int? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            // Parcel's writeInt cannot hold null, so each nullable number gets an int flag first.
            // For example, index 3 is written as 1 then 3, while a null index is written as a
            // single 0.
            if (index == null) writeInt(0) else {
                writeInt(1)
                writeInt(index)
            }
            if (pageId == null) writeInt(0) else {
                writeInt(1)
                writeLong(pageId)
            }
            if (formatId == null) writeInt(0) else {
                writeInt(1)
                writeLong(formatId)
            }
            if (minProgramsCount == null) writeInt(0) else {
                writeInt(1)
                writeInt(minProgramsCount)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<RallaTroItemConfiguration> {
        override fun createFromParcel(parcel: Parcel): RallaTroItemConfiguration {
            // Arguments are positional and must follow the write order. A flag of 0 means no value
            // follows, so nothing more is read for that field.
            return RallaTroItemConfiguration(
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else parcel.readLong() },
                parcel.readInt().let { if (it == 0) null else parcel.readLong() },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() }
            )
        }

        override fun newArray(size: Int): Array<RallaTroItemConfiguration?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RallaTroItemConfiguration> = Creator()
    }
}
