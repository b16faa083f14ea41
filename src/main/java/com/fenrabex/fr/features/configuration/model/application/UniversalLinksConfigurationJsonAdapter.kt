/*
 * Reads and writes UniversalLinksConfiguration as a JSON object, using only the key
 * element_regex_named and skipping any other key. fromJson records in a bitmask whether that key
 * appeared. It then picks either the primary constructor or a cached reflective default-argument
 * constructor. toJson always writes the single key.
 */
package com.fenrabex.fr.features.configuration.model.application

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class UniversalLinksConfigurationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UniversalLinksConfiguration>() {
    private val options: JsonReader.Options = JsonReader.Options.of("element_regex_named")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "elementRegexNamed")

    @Volatile
    private var constructorRef: Constructor<UniversalLinksConfiguration>? = null

    /**
     * The capacity 49 is the exact label length: 21 characters for "GeneratedJsonAdapter(", 27 for
     * the class name and 1 for ")".
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("UniversalLinksConfiguration").append(')') }

    override fun fromJson(reader: JsonReader): UniversalLinksConfiguration {
        var elementRegexNamed: String? = null
        // A cleared bit marks a property with a default value that was present in the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value, and a JSON null is accepted.
                    elementRegexNamed = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1).inv()
                }
            }
        }
        reader.endObject()
        // -2 is -1 with bit 0 cleared, meaning the key was present, even with a null value, so the
        // value read goes straight to the constructor.
        if (mask == -2) {
            return UniversalLinksConfiguration(
                elementRegexNamed = elementRegexNamed,
            )
        } else {
            // This branch runs only when the key was absent and mask is still -1. The constructor
            // found here takes the String, the int mask and the marker, and the set bit 0 makes it
            // use the declared default. The lookup happens once, and the result is cached in
            // constructorRef.
            val localConstructor: Constructor<UniversalLinksConfiguration> =
                this.constructorRef ?:
                        UniversalLinksConfiguration::class.java.getDeclaredConstructor(String::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it } ; return localConstructor.newInstance(
        elementRegexNamed,
        mask,
        null
        )
        }
    }

    /**
     * The key is written even when elementRegexNamed is null, by passing that null to the nullable
     * string adapter.
     */
    override fun toJson(writer: JsonWriter, value_: UniversalLinksConfiguration?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("element_regex_named")
        nullableStringAdapter.toJson(writer, value_.elementRegexNamed)
        writer.endObject()
    }
}
