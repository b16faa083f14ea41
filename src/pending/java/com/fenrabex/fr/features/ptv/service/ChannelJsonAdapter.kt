package com.fenrabex.fr.features.ptv.service

import com.fenrabex.fr.features.configuration.model.others.ReusableIllustrationConfiguration
import m9.JsonAdapter
import m9.JsonReader
import m9.JsonWriter
import m9.Moshi
import o9.Util

class ChannelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Channel>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "logo", "title")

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
        reader.b()

        var id: String? = null
        var logo: ReusableIllustrationConfiguration? = null
        var title: String? = null

        while (reader.g()) {
            when (reader.s(options)) {
                // Unknown key: skip its name and value
                -1 -> {
                    reader.u()
                    reader.v()
                }

                0 -> {
                    id = stringAdapter.fromJson(reader)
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
        reader.f()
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

        writer.b()
        writer.h("id")
        stringAdapter.toJson(writer, value_.id)
        writer.h("logo")
        nullableReusableIllustrationConfigurationAdapter.toJson(writer, value_.logo)
        writer.h("title")
        stringAdapter.toJson(writer, value_.title)
        writer.g()
    }

    override fun toString(): String =
        StringBuilder(
            29,
        )
            .append("GeneratedJsonAdapter(Channel)")
            .toString()
}
