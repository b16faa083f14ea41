/*
 * Converts a JSON string into a RangeMode by matching it against the values of IN and OUT; other
 * strings and non-string values give null.
 */
package fr.torralio.foundation.filters.adapters

import modes.RangeMode
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

class RangeModeJsonAdapter {

    @FromJson
    fun fromJson(jsonReader: JsonReader): RangeMode? {
        val jsonNextString = jsonReader.readJsonValue() as? String ?: return null
        // Exact match only; an unrecognised mode yields null, which makes the range adapters drop
        // the whole filter.
        return when (jsonNextString) {
            RangeMode.IN.value -> RangeMode.IN
            RangeMode.OUT.value -> RangeMode.OUT
            else -> null
        }
    }

    @ToJson
    fun toJson(mode: RangeMode?): String {
        TODO()
    }
}
