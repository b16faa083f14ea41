/*
 * Converts AnalyticsNullableProperties to and from JSON with Moshi, handling the static_properties
 * and computed_properties keys. fromJson reads whichever keys are present, skips unknown ones and
 * tracks the keys it has seen in a bit mask; when a key is missing it calls a cached reflective
 * default-argument constructor, otherwise the plain one. toJson always writes both keys.
 */
package com.fenrabex.fr.features.analytics.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * JSON Moshi [JsonAdapter] for [AnalyticsNullableProperties]
 */
@Suppress("DEPRECATION")
class AnalyticsNullablePropertiesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AnalyticsNullableProperties>() {

    /**
     * Looked up on the first decode that misses a key and reused afterwards; volatile so the
     * stored reference is visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<AnalyticsNullableProperties>? = null

    /**
     * selectName returns 0 or 1 by position here, and that index is also the mask bit cleared.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("static_properties", "computed_properties")

    private val staticPropertiesAdapter: JsonAdapter<Map<String, Any?>?> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(), "staticProperties"
    )

    /**
     * Values decode through Moshi's String adapter, unlike static_properties, which accepts any
     * JSON value.
     */
    private val computedPropertiesAdapter: JsonAdapter<Map<String, String?>?> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(),
        "computedProperties"
    )

    override fun fromJson(reader: JsonReader): AnalyticsNullableProperties {
        reader.beginObject()
        var staticProperties: Map<String, Any?>? = null
        var computedProperties: Map<String, String?>? = null
        // Both bits start set; e.g. with only static_properties present the mask ends as
        // 0xfffffffe, so computedProperties takes its default.
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    staticProperties = staticPropertiesAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    computedProperties = computedPropertiesAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                -1 -> {
                    // Unknown names are consumed together with their values so the loop continues
                    // at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xfffffffc means both low bits were cleared, i.e. both keys were read.
        return if (mask0 == 0xfffffffc.toInt()) {
            AnalyticsNullableProperties(staticProperties = staticProperties,
                    computedProperties = computedProperties)
        } else {
            @Suppress("UNCHECKED_CAST") val constructorRef = this.constructorRef ?: AnalyticsNullableProperties::class.java.getDeclaredConstructor(
                    Map::class.java,
                    Map::class.java,
                    Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java)
                    .also { this.constructorRef = it }
            constructorRef.newInstance(staticProperties,
                    computedProperties,
                    mask0,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: AnalyticsNullableProperties?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("static_properties")
        staticPropertiesAdapter.toJson(writer, value_.staticProperties)
        writer.name("computed_properties")
        computedPropertiesAdapter.toJson(writer, value_.computedProperties)
        writer.endObject()
    }

    /**
     * The capacity 49 equals the label's length.
     */
    override fun toString(): String {
        return buildString(49) {
            append("GeneratedJsonAdapter(").append("AnalyticsNullableProperties").append(')')
        }
    }
}
