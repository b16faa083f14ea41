/*
 * Converts a JSON string into a FilterMode by matching it against the values of ANY and ALL; other
 * strings and non-string values give null.
 */
package fr.torralio.foundation.filters.adapters

import modes.FilterMode
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

class UserModeJsonAdapter {

    @FromJson
    fun fromJson(jsonReader: JsonReader): FilterMode? {
        val jsonNextString = jsonReader.readJsonValue() as? String ?: return null
        // Exact, case-sensitive match; there is no fallback mode, so callers must handle null.
        return when (jsonNextString) {
            FilterMode.ANY.value -> FilterMode.ANY
            FilterMode.ALL.value -> FilterMode.ALL
            else -> null
        }
    }

    @ToJson
    fun toJson(mode: FilterMode?): String {
        TODO()
    }
}
