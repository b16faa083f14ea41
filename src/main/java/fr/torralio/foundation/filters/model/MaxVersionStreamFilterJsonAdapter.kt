/*
 * Converts a MaxVersionStreamFilter to and from a JSON object holding a "type" string array and a
 * "version" string, handing each value to an adapter taken from the shared Moshi instance. Reading
 * walks the object once and builds the filter only after the closing brace, so a key missing
 * anywhere in the object is reported. Writing always emits both keys, type first.
 */
package fr.torralio.foundation.filters.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class MaxVersionStreamFilterJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MaxVersionStreamFilter>() {
    /**
     * Index 0 is "type" and index 1 is "version"; the when branches in fromJson rely on this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "version")

    private val typesAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "type"
    )

    private val versionAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "version"
    )

    /**
     * The capacity 44 is the exact length of the built string (21 + 22 + 1), so the builder never
     * has to grow.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("MaxVersionStreamFilter").append(')')
    }

    override fun fromJson(reader: JsonReader): MaxVersionStreamFilter {
        var type: List<String>? = null
        var version: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys not in options give -1 and are skipped together with their value, so extra keys
            // are tolerated. An explicit JSON null for a known key throws instead.
            when (reader.selectName(options)) {
                0 -> type = typesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "type",
                    "type",
                    reader
                )
                1 -> version = versionAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "version",
                    "version",
                    reader
                )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key appears twice, its last value wins. An absent key throws here, naming that
        // property.
        return MaxVersionStreamFilter(
            type ?: throw Util.missingProperty("type", "type", reader),
            version ?: throw Util.missingProperty("version", "version", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: MaxVersionStreamFilter?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        typesAdapter.toJson(writer, value_.type)
        writer.name("version")
        versionAdapter.toJson(writer, value_.version)
        writer.endObject()
    }
}
