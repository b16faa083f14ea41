/*
 * Defines a stream filter that matches when today's weekday name is in its list, with today taken
 * in either the device's default time zone or Europe/Paris. It can be built from JSON or passed
 * through a Parcel.
 */
package fr.torralio.foundation.filters.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.torralio.foundation.filters.StreamFilter
import java.util.Calendar
import java.util.TimeZone

@JsonClass(generateAdapter = true)
class WeekDayStreamFilter(
    @Json(name = "type") val type: List<String>,
    @Json(name = "week_days") val weekDays: List<String>,
    @Json(name = "user_timezone") val userTimezone: Boolean = false
) : StreamFilter() {
    /**
     * With no arguments the filter has no days, so matches() stays false until days are supplied.
     */
    constructor() : this(arrayListOf("week_day"), arrayListOf(), false)

    override fun matches(): Boolean {
        val calendar = if (userTimezone) {
            Calendar.getInstance(TimeZone.getDefault())
        } else {
            Calendar.getInstance(TimeZone.getTimeZone("Europe/Paris"))
        }

        // Index i holds the name for DAY_OF_WEEK value i + 1, so Sunday (1) maps to index 0 and
        // Saturday (7) maps to index 6.
        val days = listOf(
            "sunday",
            "monday",
            "tuesday",
            "wednesday",
            "thursday",
            "friday",
            "saturday"
        )

        val day = calendar.get(Calendar.DAY_OF_WEEK)
        if (day > days.size) return false

        // The comparison is exact and case-sensitive, so "Monday" in weekDays never matches.
        return weekDays.contains(days[day - 1])
    }

    // region Parcelable implementation

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(type)
        parcel.writeStringList(weekDays)
        // The flag is written as 1 or 0 after both lists, and createFromParcel reads in this same
        // order.
        parcel.writeInt(if (userTimezone) 1 else 0)
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR = object : Parcelable.Creator<WeekDayStreamFilter> {
            override fun createFromParcel(parcel: Parcel): WeekDayStreamFilter =
                WeekDayStreamFilter(
                    type = parcel.createStringArrayList()!!,
                    weekDays = parcel.createStringArrayList()!!,
                    userTimezone = parcel.readInt() != 0
                )

            override fun newArray(size: Int): Array<WeekDayStreamFilter?> = arrayOfNulls(size)
        }
    }

    // endregion
}
