package com.fenrabex.fr.features.ptv.service

import m9.JsonAdapter
import m9.JsonReader
import m9.JsonWriter
import m9.Moshi
import m9.Types

class DefaultJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Default>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("additional_elements")

    private val nullableListOfAdditionalElementAdapter: JsonAdapter<List<AdditionalElement>?> =
        moshi.adapter(
            Types.d(
                List::class.java,
                AdditionalElement::class.java
            ),
            emptySet(),
            "additionalElements",
        )

    override fun fromJson(reader: JsonReader): Default {
        reader.b()

        var additionalElements:
                List<AdditionalElement>? =
            null

        while (reader.g()) {
            when (reader.s(options)) {
                // Unknown key: skip its name and value
                -1 -> {
                    reader.u()
                    reader.v()
                }

                0 ->
                    additionalElements =
                        nullableListOfAdditionalElementAdapter.fromJson(
                            reader
                        )
            }
        }
        reader.f()

        return Default(
            additionalElements = additionalElements,
        )
    }

    override fun toJson(writer: JsonWriter, value_: Default?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        writer.b()
        writer.h("additional_elements")
        nullableListOfAdditionalElementAdapter.toJson(writer, value_.additionalElements)
        writer.g()
    }

    override fun toString(): String =
        StringBuilder(
            29,
        )
            .append("GeneratedJsonAdapter(Default)")
            .toString()
}
