/*
 * Converts UserServicesStreamFilter to and from JSON objects with the fields type, services and
 * mode. One list-of-strings adapter serves both list fields, while mode goes through the adapter
 * Moshi supplies for FilterMode; both are resolved once at construction. fromJson gathers fields
 * into nullable locals and builds the filter only after the object ends, and toJson writes the
 * fields in the same fixed order.
 */
package fr.torralio.foundation.filters.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import modes.FilterMode

class UserServicesStreamFilterJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserServicesStreamFilter>() {
    /**
     * selectName returns 0, 1 or 2 in this order, and the branches in fromJson depend on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "services", "mode")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "type")

    private val filterModeAdapter: JsonAdapter<FilterMode> =
        moshi.adapter(FilterMode::class.java, emptySet(), "mode")

    override fun fromJson(reader: JsonReader): UserServicesStreamFilter {
        var type: List<String>? = null
        var services: List<String>? = null
        var mode: FilterMode? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated name overwrites the earlier value; an explicit JSON null throws rather
            // than leaving the field unset.
            when (reader.selectName(options)) {
                0 -> type = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                    "type", reader)
                1 -> services = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("services",
                    "services", reader)
                2 -> mode = filterModeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mode",
                    "mode", reader)
                -1 -> {
                    // Names outside the three options are reported as -1 and skipped together with
                    // their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each field is required, and an absent one throws through missingProperty.
        return UserServicesStreamFilter(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            services = services ?: throw Util.missingProperty("services", "services", reader),
            mode = mode ?: throw Util.missingProperty("mode", "mode", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: UserServicesStreamFilter?) {
        // Rejects null instead of writing JSON null; callers that need nulls wrap the adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        listOfStringAdapter.toJson(writer, value.type)
        writer.name("services")
        listOfStringAdapter.toJson(writer, value.services)
        writer.name("mode")
        filterModeAdapter.toJson(writer, value.mode)
        writer.endObject()
    }

    /**
     * 46 is the exact length: 21 for the prefix, 24 for the class name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("UserServicesStreamFilter").append(')') }
}
