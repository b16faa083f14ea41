/*
 * Converts UserPrefsBoolStreamFilter to and from a JSON object with the fields type, key and
 * value, using one delegate adapter per field that is looked up from Moshi once, when this adapter
 * is built. fromJson gathers each field into a nullable local and builds the filter only after the
 * object is fully read. toJson writes the three fields in a fixed order.
 */
package fr.torralio.foundation.filters.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UserPrefsBoolStreamFilterJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserPrefsBoolStreamFilter>() {
    /**
     * selectName returns 0, 1 or 2 in this order, and the branches in fromJson rely on that
     * mapping.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type",
            "key",
            "value")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "key")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "value")

    override fun fromJson(reader: JsonReader): UserPrefsBoolStreamFilter {
        var type: List<String>? = null
        var key: String? = null
        var value_: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A field given twice keeps its last value; an explicit JSON null throws through
            // unexpectedNull rather than being stored.
            when (reader.selectName(options)) {
                0 -> type = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                1 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key",
                        "key", reader)
                2 -> value_ = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
                        "value", reader)
                -1 -> {
                    // Names outside the options come back as -1; skipping both the name and its
                    // value ignores extra fields.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All three fields are required, and any that never appeared is reported through
        // missingProperty.
        return UserPrefsBoolStreamFilter(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                key = key ?: throw Util.missingProperty("key", "key", reader),
                value = value_ ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserPrefsBoolStreamFilter?) {
        // Null is rejected instead of being written as JSON null; nullSafe() wraps the adapter for
        // that case.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        listOfStringAdapter.toJson(writer, value_.type)
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("value")
        booleanAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

    /**
     * 47 is the exact length: 21 characters for the prefix, 25 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(47) {
            append("GeneratedJsonAdapter(").append("UserPrefsBoolStreamFilter").append(')') }
}
