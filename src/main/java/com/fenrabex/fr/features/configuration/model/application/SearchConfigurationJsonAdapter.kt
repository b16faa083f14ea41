/*
 * Moshi adapter that maps the placeholder_idle and placeholder_active JSON keys to
 * SearchConfiguration. fromJson reads both as nullable strings, skips unknown keys and uses a mask
 * to track which of the two keys appeared. If both appeared it calls the constructor directly.
 * Otherwise it invokes a cached reflective constructor with the mask, so missing fields take their
 * declared default, null. toJson writes both keys back.
 */
package com.fenrabex.fr.features.configuration.model.application

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchConfigurationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchConfiguration>() {
    private val options: JsonReader.Options = JsonReader.Options.of("placeholder_idle",
        "placeholder_active")

    /**
     * One nullable adapter serves both fields, so a JSON null is accepted for either.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "placeholderIdle")

    @Volatile
    private var constructorRef: Constructor<SearchConfiguration>? = null

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("SearchConfiguration").append(')')
    }

    override fun fromJson(reader: JsonReader): SearchConfiguration {
        var placeholderIdle: String? = null
        var placeholderActive: String? = null
        // Bit 0 (0x1) tracks placeholder_idle and bit 1 (0x2) tracks placeholder_active; a bit
        // that stays set means that key was absent.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    placeholderIdle = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    placeholderActive = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -1 with the low two bits cleared. Example: JSON with only placeholder_idle
        // leaves mask 0xfffffffe, so the else branch runs and placeholderActive falls back to
        // null.
        if (mask == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return SearchConfiguration(
                placeholderIdle = placeholderIdle,
                placeholderActive = placeholderActive
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (includes default primitive values)
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: SearchConfiguration::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The constructor lookup runs once and is stored in constructorRef; later reads with
            // missing keys reuse it.
            return localConstructor.newInstance(
                placeholderIdle,
                placeholderActive,
                mask,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SearchConfiguration?) {
        // Null input is rejected; wrap the adapter with nullSafe() to write JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("placeholder_idle")
        nullableStringAdapter.toJson(writer, value_.placeholderIdle)
        writer.name("placeholder_active")
        nullableStringAdapter.toJson(writer, value_.placeholderActive)
        writer.endObject()
    }
}
