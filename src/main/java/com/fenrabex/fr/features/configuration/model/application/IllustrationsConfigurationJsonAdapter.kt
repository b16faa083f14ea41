/*
 * Converts IllustrationsConfiguration to and from a one-field JSON object. fromJson decodes
 * fullscreen_max_scale with a nullable Float adapter, skips other keys, and clears bit 0 of the
 * mask when the key appears. Present key means the plain constructor; an absent key means a cached
 * default-argument constructor.
 */
package com.fenrabex.fr.features.configuration.model.application

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class IllustrationsConfigurationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<IllustrationsConfiguration>() {
    private val options: JsonReader.Options = JsonReader.Options.of("fullscreen_max_scale")

    private val nullableFloatAdapter: JsonAdapter<Float?> =
        moshi.adapter<Float?>(Float::class.javaObjectType, emptySet(), "fullscreenMaxScale")

    /**
     * Volatile so a constructor found by one thread is visible to others; a race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<IllustrationsConfiguration>? = null

    override fun fromJson(reader: JsonReader): IllustrationsConfiguration {
        var fullscreenMaxScale: Float? = null
        // Each cleared bit marks a property read from the JSON; set bits take the default value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    fullscreenMaxScale = this.nullableFloatAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 is -1 with bit 0 cleared, so the key was present, even as JSON null; an empty object
        // leaves -1 and goes to reflection.
        if (mask0 == -2) {
            return IllustrationsConfiguration(
                fullscreenMaxScale = fullscreenMaxScale
            )
        }
        // Looked up once, then reused; the mask tells Kotlin's synthetic constructor to apply the
        // declared default when the key was absent.
        val localConstructor: Constructor<IllustrationsConfiguration> = this.constructorRef
            ?: IllustrationsConfiguration::class.java.getDeclaredConstructor(
                Float::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            fullscreenMaxScale,
            mask0,
            null
        )
    }

    /**
     * Writes the single name and hands a null scale to the Float adapter as null.
     */
    override fun toJson(writer: JsonWriter, value_: IllustrationsConfiguration?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fullscreen_max_scale")
        this.nullableFloatAdapter.toJson(writer, value_.fullscreenMaxScale)
        writer.endObject()
    }

    /**
     * Capacity 48 equals the length of the built text.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("IllustrationsConfiguration").append(')')
    }
}
