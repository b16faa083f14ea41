/*
 * Converts VersionsStreamFilter to and from a JSON object with the keys "type" and "versions", and
 * reads both through a single List<String> adapter. fromJson keeps each field in a nullable local,
 * skips unknown keys and builds the filter after endObject, throwing if either key was absent.
 * toJson writes both keys in the same order.
 */
package fr.torralio.foundation.filters.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class VersionsStreamFilterJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VersionsStreamFilter>() {
    /**
     * selectName yields 0 for "type", 1 for "versions" and -1 for any other key, in the order
     * listed here.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("type", "versions")

    private val stringListAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java,
            ),
            emptySet(),
            "type",
        )

    override fun fromJson(reader: JsonReader): VersionsStreamFilter {
        reader.beginObject()
        var type: List<String>? = null
        var versions: List<String>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null fails at once, and if a key repeats, the last value wins.
                0 -> type = stringListAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "type",
                        "type",
                        reader,
                    )
                1 -> versions = stringListAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "versions",
                        "versions",
                        reader,
                    )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A null local at this point means the key never appeared, so missingProperty is thrown.
        return VersionsStreamFilter(
            type = type ?: throw Util.missingProperty(
                "type",
                "type",
                reader,
            ),
            versions = versions ?: throw Util.missingProperty(
                "versions",
                "versions",
                reader,
            ),
        )
    }

    override fun toJson(writer: JsonWriter, value: VersionsStreamFilter?) {
        // Null is refused rather than written as JSON null, and nullSafe() is the way to allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringListAdapter.toJson(writer, value.type)
        writer.name("versions")
        stringListAdapter.toJson(writer, value.versions)
        writer.endObject()
    }

    /**
     * Capacity 42 equals the result's length: 21 prefix characters, 20 for the class name and one
     * parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("VersionsStreamFilter").append(')')
    }
}
