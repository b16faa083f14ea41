/*
 * Converts a NotStreamFilter to and from a JSON object holding a "type" string array and a nested
 * "filter" object. The nested value goes through whatever adapter the Moshi instance supplies for
 * StreamFilter, so decoding of the inner filter depends on how that instance is set up. The object
 * is read in one pass, and the result is built only after the closing brace.
 */
package fr.torralio.foundation.filters.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import fr.torralio.foundation.filters.StreamFilter

internal class NotStreamFilterJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NotStreamFilter>() {
    /**
     * Index 0 is "type" and index 1 is "filter", matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "filter")

    private val typesAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "type"
    )

    /**
     * This adapter is used recursively for the inner filter, so nesting depth follows the JSON.
     */
    private val filterAdapter: JsonAdapter<StreamFilter> = moshi.adapter(
        StreamFilter::class.java, emptySet(), "filter"
    )

    /**
     * The capacity 37 is the exact length of the result (21 + 15 + 1).
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("NotStreamFilter").append(')')
    }

    override fun fromJson(reader: JsonReader): NotStreamFilter {
        var type: List<String>? = null
        var filter: StreamFilter? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped with their values. An explicit null for "type"
            // or "filter" throws.
            when (reader.selectName(options)) {
                0 -> type = typesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "type",
                    "type",
                    reader
                )
                1 -> filter = filterAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "filter",
                    "filter",
                    reader
                )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key is repeated, its last value is kept. A missing "type" or "filter" throws here.
        return NotStreamFilter(
            type ?: throw Util.missingProperty("type", "type", reader),
            filter ?: throw Util.missingProperty("filter", "filter", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: NotStreamFilter?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        // Keys are written in a fixed order, type first, and both are always present.
        typesAdapter.toJson(writer, value_.types)
        writer.name("filter")
        filterAdapter.toJson(writer, value_.filter)
        writer.endObject()
    }
}
