/*
 * Reads and writes Type as a JSON object with the fields id and title, both required non-null
 * strings. fromJson walks the object once, collecting the known fields and skipping all others,
 * then checks that both were seen before it builds the Type.
 */
package com.fenrabex.fr.features.ptv.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class TypeJsonAdapter(moshi: Moshi) : JsonAdapter<Type>() {
    /**
     * The indexes 0 and 1 returned by selectName follow this name order, so reordering the names
     * changes which branch handles each field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title")

    /**
     * One String adapter serves both fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    override fun fromJson(reader: JsonReader): Type {
        var id: String? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value. An explicit null throws at once, while
            // an absent key is caught only after the loop.
            when (reader.selectName(options)) {
                0 -> id =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                                reader)
                1 -> title =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                                "title", reader)
                -1 -> {
                    // Unknown names give -1, and both their name and value are skipped, so extra
                    // fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id":"x"} ends the loop with title still null, so missingProperty throws for
        // title.
        return Type(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Type?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Fields are written in id then title order, with no null checks because both properties
        // are non-null.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }

    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Type").append(')')
    }
}
