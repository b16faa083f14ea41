/*
 * Decodes a "time_range" filter into a TimeRangeStreamFilter. The mode comes from the "mode"
 * string through Moshi's RangeMode adapter, the bounds come from "start_time" and "end_time" as
 * floats, and "user_timezone" is an optional flag. A missing mode, or both bounds missing, gives
 * null; a single missing bound is widened to the start or end of the day.
 */
package fr.torralio.foundation.filters.adapters

import app.json.adapters.TimeRangeStreamFilterAdapterFactory
import fr.torralio.foundation.filters.model.TimeRangeStreamFilter
import modes.RangeMode
import json.MapAccessor
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson

/**
 * "time_range"
 */
class TimeRangeStreamFilterJsonAdapter internal constructor(
    val moshi: Moshi
) : JsonAdapter<TimeRangeStreamFilter>() {

    @Suppress("UNCHECKED_CAST")
    @FromJson
    override fun fromJson(jsonReader: JsonReader): TimeRangeStreamFilter? {
        // Any JSON value other than an object yields null.
        val jsonMap = jsonReader.readJsonValue() as? Map<String, Any> ?: return null

        val modeAdapter = moshi.adapter(RangeMode::class.java).nullSafe()
        val mode = modeAdapter.fromJsonValue(jsonMap["mode"] as? String)

        // Bounds are read with getFloatStrict, and a bound it cannot read counts as missing.
        var start = MapAccessor.getFloatStrict("start_time", jsonMap)
        var end = MapAccessor.getFloatStrict("end_time", jsonMap)
        val isUserTimezone = MapAccessor.getBoolean("user_timezone", jsonMap)

        // Example: mode valid with only "start_time" 3600 gives the range 3600 to 86400.
        return if (mode == null || (start == null && end == null)) {
            null
        } else {
            start = start ?: 0f
            // 24 * 3600 = 86400 seconds, one full day, matching a start default of 0.
            end = end ?: 24 * 3_600f
            // An absent or unreadable "user_timezone" defaults to false.
            TimeRangeStreamFilter(arrayListOf("time_range"), mode, start, end, isUserTimezone ?: false)
        }
    }

    @ToJson
    override fun toJson(writer: JsonWriter, module: TimeRangeStreamFilter?) {
        TODO()
    }
    companion object {
        val factory = TimeRangeStreamFilterAdapterFactory()
    }
}
