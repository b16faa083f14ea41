/*
 * Converts EmbeddedContentsConfiguration to and from JSON with Moshi, and delegates the nullable
 * double and the string-keyed map of ContentsInfoConfiguration to adapters obtained from the given
 * Moshi instance. fromJson matches each key against a fixed options list, skips unknown keys, and
 * records which properties appeared in a bit mask. That mask decides whether the primary
 * constructor or the cached defaults-applying constructor builds the result. toJson writes both
 * keys in a fixed order.
 */
package com.fenrabex.fr.features.configuration.model


import com.fenrabex.fr.features.configuration.model.embeddedcontents.ContentsInfoConfiguration

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonWriter as b0_2
import com.squareup.moshi.Moshi as f0_2
import com.squareup.moshi.Types as j0_2
import com.squareup.moshi.JsonAdapter as r_2
import com.squareup.moshi.JsonReader as w_2

import com.squareup.moshi.internal.Util

class EmbeddedContentsConfigurationJsonAdapter(moshi: f0_2) : r_2<EmbeddedContentsConfiguration>() {
    /**
     * The order here sets the indices that selectName returns: 0 for failure_refresh_interval, 1
     * for contents_info, and -1 for any other key.
     */
    private val options: w_2.Options = w_2.Options.of(*arrayOf("failure_refresh_interval", "contents_info"))
    private val nullableDoubleAdapter: r_2<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "failureRefreshInterval")
    private val nullableMapOfStringContentsInfoConfigurationAdapter: r_2<Map<String, ContentsInfoConfiguration>?> = moshi.adapter(
        j0_2.newParameterizedType(
            Map::class.java, String::class.java,
            ContentsInfoConfiguration::class.java
        ), emptySet(), "contentsInfo")

    @Volatile
    private var constructorRef: Constructor<EmbeddedContentsConfiguration>? = null

    override fun fromJson(reader: w_2): EmbeddedContentsConfiguration {
        var failureRefreshInterval: Double? = null
        var contentsInfo: Map<String, ContentsInfoConfiguration>? = null
        // All bits start set, and reading a property clears its bit (bit 0 for the interval, bit 1
        // for the map), so any bit still set marks a key absent from the JSON.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Drops the unknown key and its whole value, including any nested value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    failureRefreshInterval = this.nullableDoubleAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null
                    // counts as present and is not replaced by the default.
                    mask = mask and 1.inv()
                }
                1 -> {
                    contentsInfo = this.nullableMapOfStringContentsInfoConfigurationAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
            }
        }

        reader.endObject()
        // -1 with bits 0 and 1 cleared gives -4, which means both keys were seen and the primary
        // constructor can take the values directly.
        if (mask == -4) {
            return EmbeddedContentsConfiguration(failureRefreshInterval, contentsInfo)
        } else {
            // Some properties were absent: go through the synthetic constructor that applies defaults.
            val localConstructor: Constructor<EmbeddedContentsConfiguration> = this.constructorRef
                ?: EmbeddedContentsConfiguration::class.java.getDeclaredConstructor(
                    Double::class.javaObjectType, Map::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The mask tells the synthetic constructor which arguments to replace with their
            // defaults; for example, JSON with only contents_info gives -1 and not 2, which is -3,
            // so failureRefreshInterval falls back to its default, and the final null fills the
            // marker parameter.
            return localConstructor.newInstance(failureRefreshInterval, contentsInfo, mask, null)
        }
    }

    override fun toJson(writer: b0_2, value_: EmbeddedContentsConfiguration?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("failure_refresh_interval")
            this.nullableDoubleAdapter.toJson(writer, value_.failureRefreshInterval)
            writer.name("contents_info")
            this.nullableMapOfStringContentsInfoConfigurationAdapter.toJson(writer, value_.contentsInfo)
            writer.endObject()
        }
    }

    /**
     * Produces "GeneratedJsonAdapter(EmbeddedContentsConfiguration)".
     */
    override fun toString(): String {
        val stringBuilder = StringBuilder(51)
        stringBuilder.append("GeneratedJsonAdapter")
        stringBuilder.append('(').append("EmbeddedContentsConfiguration").append(')')
        return stringBuilder.toString()
    }

}
