/*
 * Reads and writes UserStatusStreamFilter as a JSON object with the keys "type", "statuses" and
 * "mode". It uses a shared List<String> adapter and a FilterMode adapter, both taken from the
 * supplied Moshi. fromJson keeps each field in a nullable local while scanning and builds the
 * filter only after endObject, once all three are known. toJson writes the same keys back in a
 * fixed order.
 */
package fr.torralio.foundation.filters.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import modes.FilterMode

class UserStatusStreamFilterJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserStatusStreamFilter>() {
    /**
     * The order matters: selectName returns 0 for "type", 1 for "statuses", 2 for "mode" and -1
     * for any other key, matching the branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("type", "statuses", "mode")

    /**
     * This one adapter serves both list fields, "type" and "statuses".
     */
    private val stringListAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java,
            ),
            emptySet(),
            "type",
        )

    private val userModeAdapter: JsonAdapter<FilterMode> =
        moshi.adapter(
            FilterMode::class.java,
            emptySet(),
            "mode",
        )

    override fun fromJson(reader: JsonReader): UserStatusStreamFilter {
        reader.beginObject()
        var type: List<String>? = null
        var statuses: List<String>? = null
        var mode: FilterMode? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here, while a repeated key simply overwrites the
                // earlier value.
                0 -> type = stringListAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "type",
                        "type",
                        reader,
                    )
                1 -> statuses = stringListAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "statuses",
                        "statuses",
                        reader,
                    )
                2 -> mode = userModeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "mode",
                        "mode",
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
        // A null local here can only mean the key never appeared, so missingProperty is thrown
        // rather than unexpectedNull.
        return UserStatusStreamFilter(
            type = type ?: throw Util.missingProperty(
                "type",
                "type",
                reader,
            ),
            statuses = statuses ?: throw Util.missingProperty(
                "statuses",
                "statuses",
                reader,
            ),
            mode = mode ?: throw Util.missingProperty(
                "mode",
                "mode",
                reader,
            ),
        )
    }

    override fun toJson(writer: JsonWriter, value: UserStatusStreamFilter?) {
        // Null is rejected rather than written as JSON null, so callers who need that must wrap
        // the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringListAdapter.toJson(writer, value.type)
        writer.name("statuses")
        stringListAdapter.toJson(writer, value.statuses)
        writer.name("mode")
        userModeAdapter.toJson(writer, value.mode)
        writer.endObject()
    }

    /**
     * Capacity 44 is the exact length of the result: 21 characters of prefix, 22 of class name and
     * one closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("UserStatusStreamFilter").append(')')
    }
}
