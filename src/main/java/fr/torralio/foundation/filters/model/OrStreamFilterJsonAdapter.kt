/*
 * Converts an OrStreamFilter to and from a JSON object holding a "type" string array and a
 * "filters" array of nested filters. The list adapter comes from Moshi for List<StreamFilter>, so
 * each element is decoded by whatever StreamFilter adapter that instance provides. The object is
 * read once, and the filter is built after the closing brace, so missing keys are caught.
 */
package fr.torralio.foundation.filters.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import fr.torralio.foundation.filters.StreamFilter

internal class OrStreamFilterJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OrStreamFilter>() {
    /**
     * Index 0 is "type" and index 1 is "filters", matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "filters")

    private val typesAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "type"
    )

    /**
     * The element type StreamFilter lets children be further Or or Not filters, decoded
     * recursively.
     */
    private val filtersAdapter: JsonAdapter<List<StreamFilter>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, StreamFilter::class.java), emptySet(),
        "filters"
    )

    /**
     * The capacity 36 is the exact length of the result (21 + 14 + 1).
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("OrStreamFilter").append(')')
    }

    override fun fromJson(reader: JsonReader): OrStreamFilter {
        var type: List<String>? = null
        var filters: List<StreamFilter>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped with their values. An explicit null for either
            // known key throws.
            when (reader.selectName(options)) {
                0 -> type = typesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "type",
                    "type",
                    reader
                )
                1 -> filters = filtersAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "filters",
                    "filters",
                    reader
                )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A repeated key keeps its last value, and an absent key throws here. An empty "filters"
        // array is accepted and yields a filter that never matches.
        return OrStreamFilter(
            type ?: throw Util.missingProperty("type", "type", reader),
            filters ?: throw Util.missingProperty("filters", "filters", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: OrStreamFilter?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        typesAdapter.toJson(writer, value_.types)
        writer.name("filters")
        filtersAdapter.toJson(writer, value_.filters)
        writer.endObject()
    }
}
