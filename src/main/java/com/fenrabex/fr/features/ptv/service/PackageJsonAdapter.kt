/*
 * Maps between JSON objects and Package values with Moshi, where the JSON key channels fills the
 * channelIds property. fromJson reads keys in any order and sends each one, by its index in
 * options, to a string or list-of-string delegate created once in the constructor. toJson writes
 * id, title and channels back in that fixed order. All three fields are required: a null value
 * fails as soon as it is read, and a missing key fails only after the object ends.
 */
package com.fenrabex.fr.features.ptv.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/** [JsonAdapter] for [Package]. */
class PackageJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Package>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "channels")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Built from the parameterized type List<String>, so each element is read as a string.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "channelIds",
        )

    override fun fromJson(reader: JsonReader): Package {
        reader.beginObject()

        var id: String? = null
        var title: String? = null
        var channelIds: List<String>? = null
        var selectName: Int

        while (reader.hasNext()) {
            selectName = reader.selectName(options)
            when (selectName) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                // An empty array is accepted and gives an empty list; only a JSON null or an
                // absent key fails.
                2 -> channelIds =
                    listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("channelIds", "channels", reader)
                -1 -> {
                    // An unmatched name is still pending in the reader, so it is skipped along
                    // with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        return Package(
            id ?: throw Util.missingProperty("id", "id", reader),
            title ?: throw Util.missingProperty("title", "title", reader),
            channelIds ?: throw Util.missingProperty("channelIds", "channels", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: Package?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)

        writer.name("title")
        stringAdapter.toJson(writer, value_.title)

        writer.name("channels")
        listOfStringAdapter.toJson(writer, value_.channelIds)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Package)"
}
