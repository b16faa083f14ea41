/*
 * Converts AnalyticsConfiguration to and from a JSON object with Moshi. fromJson skips unknown
 * names, reads the one known key through a nullable Double adapter and records in a bitmask
 * whether it was seen. The mask then picks either a plain constructor call or the Kotlin defaults
 * constructor, which is looked up by reflection once and cached. toJson names the key and hands
 * its value, null included, to the same adapter.
 */
package com.fenrabex.fr.features.configuration.model

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class AnalyticsConfigurationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AnalyticsConfiguration>() {
    private val options: JsonReader.Options = JsonReader.Options.of("last_teaser_timeout")

    /**
     * The boxed Double type is used so that a JSON null for last_teaser_timeout is read as null.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "lastTeaserTimeout")

    @Volatile
    private var constructorRef: Constructor<AnalyticsConfiguration>? = null

    override fun fromJson(reader: JsonReader): AnalyticsConfiguration {
        var lastTeaserTimeout: Double? = null
        // A set bit 0 means last_teaser_timeout was not seen, and reading the key clears it: after
        // {} the mask stays -1, and after {"last_teaser_timeout":2.5} it is 0xfffffffe.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    lastTeaserTimeout = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // Every defaulted field was present: call the constructor directly
        if (mask0 == 0xfffffffe.toInt()) {
            val result = AnalyticsConfiguration(
                lastTeaserTimeout = lastTeaserTimeout
            )
            return result
        } else {
            // Otherwise go through the synthetic defaults constructor with the mask
            val localConstructorRef = constructorRef
            // The defaults constructor takes the field, then an int mask whose set bits mark
            // parameters to default, then a marker argument passed as null.
            val constructor: Constructor<AnalyticsConfiguration> = localConstructorRef ?: AnalyticsConfiguration::class.java.getDeclaredConstructor(
                java.lang.Double::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            return constructor.newInstance(lastTeaserTimeout, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: AnalyticsConfiguration?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("last_teaser_timeout")
        nullableDoubleAdapter.toJson(writer, value_.lastTeaserTimeout)
        writer.endObject()
    }

    /**
     * A capacity of 44 is exactly the length of the label
     * GeneratedJsonAdapter(AnalyticsConfiguration).
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("AnalyticsConfiguration").append(')')
    }
}
