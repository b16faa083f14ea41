/*
 * The filter turns the current wall-clock time into seconds since midnight and tests it against
 * the half-open range [startTime, endTime). The time zone is either the device default or a fixed
 * Europe/Paris zone. It is carried as JSON through its generated adapter and across Android
 * parcels through writeToParcel and CREATOR. Those two must read and write the fields in the same
 * order.
 */
package fr.torralio.foundation.filters.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.torralio.foundation.filters.StreamFilter
import modes.RangeMode
import java.util.Calendar
import java.util.TimeZone

/**
 * A StreamFilter implementation to check if current time (hour, minute and second) is within a configured range.
 */
@JsonClass(generateAdapter = true)
class TimeRangeStreamFilter(
    @Json(name = "type") val type: List<String>,
    @Json(name = "mode") val mode: RangeMode,
    @Json(name = "start_time") val startTime: Float,
    @Json(name = "end_time") val endTime: Float,
    @Json(name = "user_timezone") val userTimezone: Boolean = false
) : StreamFilter() {

    /**
     * The defaults cover the whole day with IN, so this filter always matches, because the largest
     * time-of-day value, 86399, is still below 86400.
     */
    constructor() : this(arrayListOf("time_range"), RangeMode.IN, 0f, 86400f, false)

    // region Api
    override fun matches() : Boolean {
        // With userTimezone false the clock is always read in Europe/Paris, whatever the device
        // zone is.
        val cal = if (userTimezone) {
             Calendar.getInstance(TimeZone.getDefault())
        } else {
            Calendar.getInstance(TimeZone.getTimeZone("Europe/Paris"))
        }
        // Seconds since midnight, from 0 to 86399; for example 13:30:15 gives 46800 + 1800 + 15 =
        // 48615.
        val currentTime = cal.get(Calendar.HOUR_OF_DAY) * 3600 +
                cal.get(Calendar.MINUTE) * 60 +
                cal.get(Calendar.SECOND)

        // The start is inclusive and the end exclusive: with start 3600 and end 7200, IN matches
        // 3600 but not 7200, and OUT is its exact complement. If start exceeds end, IN never
        // matches and OUT always does.
        return when(mode) {
            RangeMode.IN -> currentTime >= startTime && currentTime < endTime
            RangeMode.OUT -> currentTime < startTime || currentTime >= endTime
        }
    }
    // endregion

    // region Companion
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimeRangeStreamFilter> = TimeRangeStreamFilterCreator()
    }

    class TimeRangeStreamFilterCreator : Parcelable.Creator<TimeRangeStreamFilter> {
        override fun createFromParcel(parcel: Parcel): TimeRangeStreamFilter {
            // The reads must follow writeToParcel's order exactly: list, mode name, start, end,
            // then the int flag.
            return TimeRangeStreamFilter(
                parcel.createStringArrayList(),
                RangeMode.valueOf(parcel.readString()),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<TimeRangeStreamFilter?> {
            return arrayOfNulls(size)
        }
    }
    // endregion

    // region Parcelable

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The mode travels by its enum name and is restored with valueOf, so renaming a RangeMode
        // constant breaks parcels already written.
        out.writeStringList(type)
        out.writeString(mode.name)
        out.writeFloat(startTime)
        out.writeFloat(endTime)
        // The boolean is stored as 1 or 0, and any nonzero int reads back as true.
        out.writeInt(if (userTimezone) 1 else 0)
    }

    // endregion
}
