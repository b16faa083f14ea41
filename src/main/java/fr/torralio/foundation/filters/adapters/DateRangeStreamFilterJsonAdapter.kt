/*
 * Decodes a "date_range" filter into a DateRangeStreamFilter. The whole value is read as a map,
 * the "mode" string is converted to a RangeMode through the Moshi instance, and "start_date" and
 * "end_date" are read through MapAccessor. A missing mode, or both dates missing, gives null; a
 * single missing bound is opened to epoch() or to the latest representable Date.
 */
package fr.torralio.foundation.filters.adapters

import extensions.epoch
import app.json.adapters.DateRangeStreamFilterAdapterFactory
import fr.torralio.foundation.filters.model.DateRangeStreamFilter
import json.MapAccessor
import modes.RangeMode
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import java.util.Date

/**
 * "date_range"
 */
class DateRangeStreamFilterJsonAdapter internal constructor(
    val moshi: Moshi
) : JsonAdapter<DateRangeStreamFilter>() {

    @Suppress("UNCHECKED_CAST")
    @FromJson
    override fun fromJson(jsonReader: JsonReader): DateRangeStreamFilter? {
        // Any JSON value other than an object yields null instead of throwing.
        val jsonMap = jsonReader.readJsonValue() as? Map<String, Any> ?: return null

        val modeAdapter = moshi.adapter(RangeMode::class.java).nullSafe()
        // A non-string or absent "mode" becomes null, and the nullSafe adapter then returns null.
        val mode = modeAdapter.fromJsonValue(jsonMap["mode"] as? String)

        var startDate = MapAccessor.getDate("start_date", jsonMap)
        var endDate = MapAccessor.getDate("end_date", jsonMap)

        // Example: a valid mode with only "end_date" set keeps that end and starts at epoch(); a
        // valid mode with neither date is rejected.
        return if (mode == null || (startDate == null && endDate == null)) {
            null
        } else {
            startDate = startDate ?: epoch()
            // Long.MAX_VALUE milliseconds is the latest instant a Date can hold, so the range has
            // no upper limit.
            endDate = endDate ?: Date(Long.MAX_VALUE)
            DateRangeStreamFilter(arrayListOf("date_range"), mode, startDate, endDate)
        }
    }

    @ToJson
    override fun toJson(writer: JsonWriter, module: DateRangeStreamFilter?) {
        TODO()
    }

    companion object {
        val factory = DateRangeStreamFilterAdapterFactory()
    }
}
