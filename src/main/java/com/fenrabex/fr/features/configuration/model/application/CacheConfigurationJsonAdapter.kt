/*
 * Converts CacheConfiguration to and from a JSON object of three nullable numbers. fromJson
 * matches names against the options table, decodes each with one shared Double adapter and clears
 * a mask bit per field seen. With all three present it calls the plain constructor; otherwise it
 * uses a cached default-argument constructor, passing the mask.
 */
package com.fenrabex.fr.features.configuration.model.application

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CacheConfigurationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CacheConfiguration>() {
    /**
     * The order of these names fixes the indexes selectName returns: 0 is max stale, 1 max age, 2
     * display timeout.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("article_max_stale",
        "article_max_age", "article_display_timeout")

    /**
     * A JSON null decodes to null here yet still clears that field's mask bit.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "articleMaxStale")

    /**
     * Volatile so a constructor cached by one thread is seen by others; racing threads each look
     * it up and either result is kept.
     */
    @Volatile
    private var constructorRef: Constructor<CacheConfiguration>? = null

    override fun fromJson(reader: JsonReader): CacheConfiguration {
        var articleMaxStale: Double? = null
        var articleMaxAge: Double? = null
        var articleDisplayTimeout: Double? = null
        // Each cleared bit marks a property read from the JSON; set bits take the default value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    articleMaxStale = this.nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    articleMaxAge = this.nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    articleDisplayTimeout = this.nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with bits 0 to 2 cleared, so every key appeared; e.g. only article_max_age
        // gives -1 and ~2 = -3, taking the reflective path.
        if (mask0 == -8) {
            return CacheConfiguration(
                articleMaxStale = articleMaxStale,
                articleMaxAge = articleMaxAge,
                articleDisplayTimeout = articleDisplayTimeout
            )
        }
        // Kotlin's default-argument constructor takes the values, the mask and a marker; each set
        // bit makes that parameter use its declared default.
        val localConstructor: Constructor<CacheConfiguration> = this.constructorRef
            ?: CacheConfiguration::class.java.getDeclaredConstructor(
                Double::class.javaObjectType,
                Double::class.javaObjectType,
                Double::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            articleMaxStale,
            articleMaxAge,
            articleDisplayTimeout,
            mask0,
            null
        )
    }

    /**
     * Writes all three names in fixed order, passing null properties to the nested adapter as
     * null.
     */
    override fun toJson(writer: JsonWriter, value_: CacheConfiguration?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("article_max_stale")
        this.nullableDoubleAdapter.toJson(writer, value_.articleMaxStale)
        writer.name("article_max_age")
        this.nullableDoubleAdapter.toJson(writer, value_.articleMaxAge)
        writer.name("article_display_timeout")
        this.nullableDoubleAdapter.toJson(writer, value_.articleDisplayTimeout)
        writer.endObject()
    }

    /**
     * Capacity 40 is the exact length of the built text.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("CacheConfiguration").append(')')
    }
}
