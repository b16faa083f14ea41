/*
 * Decides whether the current device clock falls inside or outside a date window. JSON goes
 * through a generated Moshi adapter, while Parcelable support is written by hand. writeToParcel
 * stores the type, the mode name, the start and the end in that order, and CREATOR reads them back
 * in the same order.
 */
package fr.torralio.foundation.filters.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import extensions.epoch

import fr.torralio.foundation.filters.StreamFilter

import modes.RangeMode

import java.util.Date

/**
 * JSON AST:
 *
 * {"type": "date_range", "mode": <mode>, "start_date": <date_time>, "end_date": <date_time>}
 */
@JsonClass(generateAdapter = true)
class DateRangeStreamFilter(@Json(name = "type") val type: List<String>,
                                     @Json(name = "mode") val mode: RangeMode,
                                     @Json(name = "start_date") val startDate: Date,
                                     @Json(name = "end_date") val endDate: Date) : StreamFilter() {
    @Suppress("UNUSED")
    constructor() : this(arrayListOf("date_range"), RangeMode.IN, epoch(), Date(Long.MAX_VALUE))

    override fun matches(): Boolean {
        // The time is read on each call, so the same filter can match now and not match later.
        val now = Date()

        return when (mode) {
            // The window is half-open: start is inclusive and end is exclusive. With a start of
            // 10:00 and an end of 12:00, 10:00 matches but 12:00 does not.
            RangeMode.IN -> now >= startDate && now < endDate
            // OUT is the exact negation of IN, so a time equal to endDate matches under OUT.
            RangeMode.OUT -> !(now >= startDate && now < endDate)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringList(type)
        out.writeString(mode.name)
        out.writeSerializable(startDate)
        out.writeSerializable(endDate)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DateRangeStreamFilter> = object : Parcelable.Creator<DateRangeStreamFilter> {
            override fun createFromParcel(parcel: Parcel): DateRangeStreamFilter {
                // RangeMode.valueOf expects the exact name that writeToParcel stored with
                // mode.name.
                return DateRangeStreamFilter(parcel.createStringArrayList(), RangeMode.valueOf(parcel.readString()),
                    parcel.readSerializable() as Date, parcel.readSerializable() as Date)
            }

            override fun newArray(size: Int): Array<DateRangeStreamFilter?> = arrayOfNulls(size)
        }
    }
}
