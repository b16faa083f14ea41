/*
 * Decodes a JSON array of filter objects into a list of StreamFilter. Each element is handed to
 * the adapter that Moshi provides for StreamFilter, and elements that decode to null are dropped.
 */
package fr.torralio.foundation.filters.adapters

import app.json.adapters.StreamFilterListAdapterFactory
import fr.torralio.foundation.filters.StreamFilter
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.ToJson

class StreamFiltersJsonAdapter internal constructor(
    val moshi: Moshi
) : JsonAdapter<List<StreamFilter>>() {

    @FromJson
    override fun fromJson(jsonReader: JsonReader): List<StreamFilter>? {
        // A value that is not an array gives null for the whole list, while an empty array gives
        // an empty list.
        val filtersJson = jsonReader.readJsonValue() as? ArrayList<Map<String, Any>> ?: return null

        // The adapter is resolved once, before the loop, and reused for every element.
        val adapter = moshi.adapter(StreamFilter::class.java).nullSafe()
        val filters = filtersJson.fold(mutableListOf<StreamFilter>()) { acc, json ->
            acc.add(adapter.fromJsonValue(json) ?: return@fold acc)
            acc
        }
        return filters
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: List<StreamFilter>?) {
        TODO()
    }

    companion object {
        val factory = StreamFilterListAdapterFactory()
    }
}
