/*
 * Converts SettingsConfiguration to and from a JSON object for Moshi. fromJson reads the three
 * known keys through a string adapter or a list adapter, skips unknown keys, and clears a mask bit
 * for each key it finds. If all three keys are present, it calls the primary constructor.
 * Otherwise it passes the mask to the Kotlin default-argument constructor, which it looks up by
 * reflection once and caches.
 */
package com.fenrabex.fr.features.configuration.model.subscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class SettingsConfigurationJsonAdapter(moshi: Moshi) : JsonAdapter<SettingsConfiguration>() {
    /**
     * Positions 0 to 2 match the when branches and the mask bits 0x01, 0x02 and 0x04.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title_text", "title_text_bold_ranges",
        "description_text")
    /**
     * Shared by title_text and description_text, because both are String?.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "titleText")
    /**
     * Built from a parameterized List<String> type so that list elements are read as strings.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "titleTextBoldRanges")

    /**
     * Volatile so the constructor it holds is visible across threads. A race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SettingsConfiguration>? = null

    override fun fromJson(reader: JsonReader): SettingsConfiguration {
        var titleText: String? = null
        var titleTextBoldRanges: List<String>? = null
        var descriptionText: String? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> { titleText = nullableStringAdapter.fromJson(reader)
                    // Null-check omitted because property type is nullable
                    mask = mask and 0x01.inv()
                }
                // An explicit JSON null still clears the bit, so the key counts as present and the
                // null is kept.
                1 -> { titleTextBoldRanges = nullableListOfStringAdapter.fromJson(reader)
                    // Null-check omitted because property type is nullable
                    mask = mask and 0x02.inv()
                }
                2 -> { descriptionText = nullableStringAdapter.fromJson(reader)
                    // Null-check omitted because property type is nullable
                    mask = mask and 0x04.inv()
                }
            }
        }
        reader.endObject()
        // Clearing all three bits gives 0xfffffff8. Example: JSON with only title_text leaves
        // 0xfffffffe, with bits 0x02 and 0x04 still set. The else branch then runs, and the last
        // two properties take their null defaults.
        return if (mask == 0xfffffff8.toInt()) {
            SettingsConfiguration(titleText, titleTextBoldRanges, descriptionText)
        } else {
            val localConstructor = constructorRef ?:
                (SettingsConfiguration::class.java.getDeclaredConstructor(String::class.java, List::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    constructorRef = it })
            localConstructor.newInstance(
                titleText,
                titleTextBoldRanges,
                descriptionText,
                mask,
                null
            )
        }
    }

    /**
     * Writes all three keys in options order. A null property reaches the writer as a null value.
     */
    override fun toJson(writer: JsonWriter, value_: SettingsConfiguration?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title_text")
        nullableStringAdapter.toJson(writer, value_.titleText)
        writer.name("title_text_bold_ranges")
        nullableListOfStringAdapter.toJson(writer, value_.titleTextBoldRanges)
        writer.name("description_text")
        nullableStringAdapter.toJson(writer, value_.descriptionText)
        writer.endObject()
    }

    /**
     * The capacity of 43 matches the final text length: 21 + 21 + 1 characters.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("SettingsConfiguration").append(')')
    }
}
