/*
 * Reads and writes AdditionalElement objects as JSON for Moshi. fromJson reads the object one name
 * at a time and matches each name to an index in a prebuilt options table. It passes each value to
 * a delegate adapter fetched from Moshi at construction and keeps the result in a local holder.
 * The element is built only after the object closes, which is when missing required keys are
 * reported. toJson writes the seven keys in the same order through the same delegates.
 */
package com.fenrabex.fr.features.ptv.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import fr.torralio.foundation.filters.StreamFilter

class AdditionalElementJsonAdapter(moshi: Moshi) : JsonAdapter<AdditionalElement>() {

    /**
     * Indices 0 to 6 follow this order and the when branches in fromJson depend on it, so
     * reordering names here would send values into the wrong fields.
     */
    private val options = JsonReader.Options.of(
        "type", "id", "index", "page_id", "format_id", "header_text", "parsing_filter"
    )

    private val listOfStringAdapter = moshi.adapter<List<String>>(
        Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "type"
    )
    /**
     * One string adapter is shared by id, page_id and format_id.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "index")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "headerText")
    private val nullableStreamFilterAdapter = moshi.adapter<StreamFilter?>(
        StreamFilter::class.java, emptySet(), "parsingFilter"
    )

    /**
     * Required holders start null so a missing key shows up after the loop. For example, JSON
     * without index reaches the constructor call with index null and throws missingProperty.
     */
    override fun fromJson(reader: JsonReader): AdditionalElement {
        reader.beginObject()
        var type: List<String>? = null
        var id: String? = null
        var index: Int? = null
        var pageId: String? = null
        var formatId: String? = null
        var header: String? = null
        var parsingFilter: StreamFilter? = null

        // If a key repeats, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            // selectName returns -1 for names that are not in the table.
            when (reader.selectName(options)) {
                // A key that is present but holds JSON null fails at once, and the error names
                // both the property and the JSON key.
                0 -> type = listOfStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                2 -> index = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("index", "index", reader)
                3 -> pageId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("pageId", "page_id", reader)
                4 -> formatId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("formatId", "format_id", reader)
                // Optional fields accept JSON null and stay null when their key is absent.
                5 -> header = nullableStringAdapter.fromJson(reader)
                6 -> parsingFilter = nullableStreamFilterAdapter.fromJson(reader)
                -1 -> {
                    // Skipping both the name and its value keeps the reader aligned on the next
                    // entry.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return AdditionalElement(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader),
            index = index ?: throw Util.missingProperty("index", "index", reader),
            pageId = pageId ?: throw Util.missingProperty("pageId", "page_id", reader),
            formatId = formatId ?: throw Util.missingProperty("formatId", "format_id", reader),
            headerText = header,
            parsingFilter = parsingFilter
        )
    }

    /**
     * A null element is rejected instead of being written, so nullable values need the nullSafe
     * wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: AdditionalElement?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        listOfStringAdapter.toJson(writer, value_.type)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("index")
        intAdapter.toJson(writer, value_.index)
        writer.name("page_id")
        stringAdapter.toJson(writer, value_.pageId)
        writer.name("format_id")
        stringAdapter.toJson(writer, value_.formatId)
        writer.name("header_text")
        nullableStringAdapter.toJson(writer, value_.headerText)
        writer.name("parsing_filter")
        nullableStreamFilterAdapter.toJson(writer, value_.parsingFilter)
        writer.endObject()
    }

    /**
     * 39 is the exact length of GeneratedJsonAdapter(AdditionalElement): 21 + 17 + 1 characters.
     */
    override fun toString() = buildString(39) {
        append("GeneratedJsonAdapter(")
        append("AdditionalElement")
        append(')')
    }
}
