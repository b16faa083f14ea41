/*
 * Holds the splash section of the configuration, mapped from the JSON keys page_id, format_id,
 * time_interval and close_button_timeout, and written inside RallatroConfEntity's parcel. Every
 * field is nullable, so each one is written as a presence int followed by the value when present.
 * createFromParcel reads four flag-and-value pairs back in the same order.
 */
package com.fenrabex.fr.core.conf.data.model.conf

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName as c

class RallatroSplashEntity(
        @c("page_id") val pageId: Int?,
        @c("format_id") val formatId: Int?,
        @c("time_interval") val timeInterval: Int?,
        @c("close_button_timeout") val closeButtonTimeout: Float?
) : Parcelable {
    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RallatroSplashEntity) return false

        if (pageId != other.pageId) return false
        if (formatId != other.formatId) return false
        if (timeInterval != other.timeInterval) return false
        // Comparing as Any? uses Float.equals, so NaN matches NaN and 0.0 does not match -0.0, in
        // line with the Float hashCode below.
        if ((closeButtonTimeout as Any?) != (other.closeButtonTimeout as Any?)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = pageId?.hashCode() ?: 0
        result = 31 * result + (formatId?.hashCode() ?: 0)
        result = 31 * result + (timeInterval?.hashCode() ?: 0)
        result = 31 * result + (closeButtonTimeout?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RallatroSplashEntity(pageId=$pageId, formatId=$formatId, timeInterval=$timeInterval, closeButtonTimeout=$closeButtonTimeout)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // With all four fields present the record holds eight values; with all four null it holds
        // four zero ints.
        pageId?.let { parcel.writeInt(1); parcel.writeInt(pageId) } ?: run { parcel.writeInt(0) }
        formatId?.let { parcel.writeInt(1); parcel.writeInt(formatId) } ?: run { parcel.writeInt(0) }
        timeInterval?.let { parcel.writeInt(1); parcel.writeInt(timeInterval) } ?: run { parcel.writeInt(0) }
        closeButtonTimeout?.let { parcel.writeInt(1); parcel.writeFloat(closeButtonTimeout) } ?: run { parcel.writeInt(0) }
    }

    class ParcelCreator : Parcelable.Creator<RallatroSplashEntity> {
        override fun createFromParcel(source: Parcel): RallatroSplashEntity {
            val pageId = if (source.readInt() != 0) source.readInt() else null
            val formatId = if (source.readInt() != 0) source.readInt() else null
            val timeInterval = if (source.readInt() != 0) source.readInt() else null
            // The float value follows its flag only when the flag is nonzero; reading it as an int
            // here would misalign any data that comes after it in the parcel.
            val closeButtonTimeout = if (source.readInt() != 0) source.readFloat() else null

            return RallatroSplashEntity(pageId, formatId, timeInterval, closeButtonTimeout)
        }

        override fun newArray(size: Int): Array<RallatroSplashEntity?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<RallatroSplashEntity> = ParcelCreator()
    }
}
