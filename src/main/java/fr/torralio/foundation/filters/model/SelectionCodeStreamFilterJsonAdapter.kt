/*
 * Converts SelectionCodeStreamFilter to and from a JSON object with the keys "type" and
 * "selection_code". Each field is handled by an adapter taken from the supplied Moshi instance.
 * Reading accepts the keys in any order, skips unknown keys, and fills any missing key from a
 * default-constructed filter.
 */
package fr.torralio.foundation.filters.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SelectionCodeStreamFilterJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SelectionCodeStreamFilter>() {
    /**
     * The position of each name sets the index that selectName returns: 0 means "type" and 1 means
     * "selection_code". The when branches in fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "selection_code")

    private val stringListAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(
        List::class.java, String::class.java), emptySet(),
        "type")

    private val regexAdapter: JsonAdapter<Regex> = moshi.adapter(Regex::class.java, emptySet(),
        "selectionCode")

    override fun toJson(writer: JsonWriter, value_: SelectionCodeStreamFilter?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringListAdapter.toJson(writer, value_.type)
        writer.name("selection_code")
        regexAdapter.toJson(writer, value_.selectionCode)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): SelectionCodeStreamFilter {
        var type: List<String>? = null
        var selectionCode: Regex? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws instead of falling back to the default. Only a key
                // that is absent gets the default.
                0 -> type =
                    stringListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                1 -> selectionCode =
                    regexAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selectionCode",
                        "selection_code", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be skipped so the reader stays aligned on
                    // the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"selection_code": ...} on its own yields type ["user_selection_code"].
        val defaults = SelectionCodeStreamFilter()
        return SelectionCodeStreamFilter(
            type = type ?: defaults.type,
            selectionCode = selectionCode ?: defaults.selectionCode
        )
    }

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("SelectionCodeStreamFilter").append(')') }
}
