/*
 * Converts Default to and from a JSON object with the single key additional_elements, and hands
 * the list to a List<AdditionalElement> adapter built from the given Moshi instance. Reading skips
 * every other key and leaves the list null when the key is absent; writing always names the key,
 * followed by whatever the list adapter writes for the value.
 */
package com.fenrabex.fr.features.ptv.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class DefaultJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Default>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("additional_elements")

    /**
     * newParameterizedType keeps the element type, so Moshi can find an adapter for the
     * AdditionalElement items.
     */
    private val nullableListOfAdditionalElementAdapter: JsonAdapter<List<AdditionalElement>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                AdditionalElement::class.java
            ),
            emptySet(),
            "additionalElements",
        )

    override fun fromJson(reader: JsonReader): Default {
        reader.beginObject()

        var additionalElements:
                List<AdditionalElement>? =
            null

        // If additional_elements appears more than once, the last value read wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown key: skip its name and value
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 ->
                    additionalElements =
                        nullableListOfAdditionalElementAdapter.fromJson(
                            reader
                        )
            }
        }
        reader.endObject()

        return Default(
            additionalElements = additionalElements,
        )
    }

    override fun toJson(writer: JsonWriter, value_: Default?) {
        // Only a null Default is rejected here; a null list inside it is still passed to the list
        // adapter.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        writer.beginObject()
        writer.name("additional_elements")
        nullableListOfAdditionalElementAdapter.toJson(writer, value_.additionalElements)
        writer.endObject()
    }

    override fun toString(): String =
        StringBuilder(
            29,
        )
            .append("GeneratedJsonAdapter(Default)")
            .toString()
}
