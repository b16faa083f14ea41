/*
 * Reads and writes Pages objects through Moshi and passes the single default key to a nullable
 * Default adapter fetched at construction. fromJson ignores every other key, so an empty object {}
 * yields Pages(null). toJson calls name("default") every time, even when the value is null.
 */
package com.fenrabex.fr.features.ptv.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/** [JsonAdapter] for [Pages]. */
class PagesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Pages>() {
    private val options: JsonReader.Options = JsonReader.Options.of("default")

    private val nullableDefaultAdapter: JsonAdapter<Default?> =
        moshi.adapter(Default::class.java, emptySet(), "default")

    override fun fromJson(reader: JsonReader): Pages {
        reader.beginObject()

        var default: Default? = null
        var selectName: Int

        while (reader.hasNext()) {
            // Index 0 is the only possible match, and any other name returns -1.
            selectName = reader.selectName(options)
            when (selectName) {
                // A JSON null here leaves default null, the same as a missing key.
                0 -> default = nullableDefaultAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        return Pages(
            default,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: Pages?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("default")
        nullableDefaultAdapter.toJson(writer, value_.default)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Pages)"
}
