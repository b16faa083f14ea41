/*
 * Converts Channel objects to and from JSON objects with the keys id, logo and title, and hands
 * the string and logo values to adapters taken from the Moshi instance given to the constructor.
 * Reading loops over the object's keys, keeps the last value seen for each known key and skips the
 * rest, then checks that id and title were set before it builds the Channel. Writing emits the
 * three keys in a fixed order.
 */
package com.fenrabex.fr.features.ptv.service

import com.fenrabex.fr.features.configuration.model.others.ReusableIllustrationConfiguration
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChannelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Channel>() {

    /**
     * Key order sets the indexes that selectName returns: 0 for id, 1 for logo, 2 for title, and
     * -1 for any other key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "logo", "title")

    /**
     * One adapter serves both id and title.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id",
    )

    private val nullableReusableIllustrationConfigurationAdapter:
            JsonAdapter<ReusableIllustrationConfiguration?> = moshi.adapter(
        ReusableIllustrationConfiguration::class.java,
        emptySet(),
        "logo",
    )

    override fun fromJson(reader: JsonReader): Channel {
        reader.beginObject()

        // Null here means the key has not been seen yet; the checks after endObject turn that into
        // a missing-property error for id and title, while logo may stay null.
        var id: String? = null
        var logo: ReusableIllustrationConfiguration? = null
        var title: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown key: skip its name and value
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // An explicit JSON null for id fails at once with an unexpected-null error,
                    // unlike an absent key, which is caught only after the loop.
                    if (id == null) {
                        throw Util.unexpectedNull(
                            "id",
                            "id",
                            reader,
                        )
                    }
                }

                1 ->
                    logo =
                        nullableReusableIllustrationConfigurationAdapter.fromJson(reader)

                2 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull(
                            "title",
                            "title",
                            reader,
                        )
                    }
                }
            }
        }
        reader.endObject()
        if (id == null) {
            throw Util.missingProperty(
                "id",
                "id",
                reader
            )
        }
        if (title == null) {
            throw Util.missingProperty(
                "title",
                "title",
                reader
            )
        }
        return Channel(
            id = id,
            logo = logo,
            title = title,
        )
    }

    override fun toJson(writer: JsonWriter, value_: Channel?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("logo")
        nullableReusableIllustrationConfigurationAdapter.toJson(writer, value_.logo)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }

    /**
     * Capacity 29 equals the length of the appended text.
     */
    override fun toString(): String =
        StringBuilder(
            29,
        )
            .append("GeneratedJsonAdapter(Channel)")
            .toString()
}
