/*
 * Converts TwipeConfiguration to and from JSON with Moshi, mapping five snake_case keys to
 * nullable properties. fromJson reads the keys in any order into locals and clears one mask bit
 * per key seen. It then calls the plain constructor when every key was present, or otherwise a
 * cached reflective constructor that lets absent properties take their defaults. toJson writes all
 * five keys in a fixed order through the same delegate adapters, which are resolved once from
 * Moshi when the adapter is built.
 */
package com.fenrabex.fr.features.configuration.model.third_parties

import androidx.compose.runtime.internal.StabilityInferred

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

/**
 * JsonAdapter with precomputed bindings.
 */
@StabilityInferred(parameters = 0)
class TwipeConfigurationJsonAdapter(moshi: Moshi) : JsonAdapter<TwipeConfiguration>() {
    /**
     * Key order fixes the index that selectName returns, so position i here must match case i in
     * fromJson and bit i of the mask.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "active", "valid_archive_days", "two_pages_enabled",
            "number_of_content_packages_to_fetch", "default_region_token")

    /**
     * Used for both active and two_pages_enabled; the boxed Boolean type lets a JSON null come
     * back as null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "active")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "validArchiveDays")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "defaultRegionToken")

    /**
     * Filled on first need by fromJson and reused afterwards; volatile so a reference stored by
     * one thread is visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<TwipeConfiguration>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("TwipeConfiguration").append(')')
    }

    override fun fromJson(reader: JsonReader): TwipeConfiguration {
        var active: Boolean? = null
        var validArchiveDays: Int? = null
        var twoPagesEnabled: Boolean? = null
        var numberOfContentPackagesToFetch: Int? = null
        var defaultRegionToken: String? = null
        // All 32 bits start set and each key read clears its own bit, so after the loop any low
        // bit still set marks an absent key.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice overwrites the earlier value. A key present with a JSON
            // null still clears its bit, so null is passed rather than a default.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    active = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    validArchiveDays = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    twoPagesEnabled = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    numberOfContentPackagesToFetch = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> {
                    defaultRegionToken = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // This is -1 with bits 0 to 4 cleared, meaning all five keys were seen. Example: reading
        // only active and default_region_token leaves 0xffffffee, so the reflective path runs with
        // bits 1, 2 and 3 set.
        return if (mask == 0xffffffe0.toInt()) {
            TwipeConfiguration(
                active = active,
                validArchiveDays = validArchiveDays,
                twoPagesEnabled = twoPagesEnabled,
                numberOfContentPackagesToFetch = numberOfContentPackagesToFetch,
                defaultRegionToken = defaultRegionToken,
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var localConstructor = constructorRef
            @Suppress("LocalVariableName")
            if (localConstructor == null) {
                // Kotlin's defaults constructor takes the five values, the int mask and a marker,
                // and for each parameter whose mask bit is set it uses the declared default
                // instead of the passed value.
                localConstructor = TwipeConfiguration::class.java.getDeclaredConstructor(Boolean::class.javaObjectType, Int::class.javaObjectType, Boolean::class.javaObjectType, Int::class.javaObjectType, String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = localConstructor
            }
            localConstructor.newInstance(
                active,
                validArchiveDays,
                twoPagesEnabled,
                numberOfContentPackagesToFetch,
                defaultRegionToken,
                mask,
                null
            )
        }
    }

    /**
     * A null value is rejected outright; callers needing null output must wrap the adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: TwipeConfiguration?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("active")
        nullableBooleanAdapter.toJson(writer, value_.active)
        writer.name("valid_archive_days")
        nullableIntAdapter.toJson(writer, value_.validArchiveDays)
        writer.name("two_pages_enabled")
        nullableBooleanAdapter.toJson(writer, value_.twoPagesEnabled)
        writer.name("number_of_content_packages_to_fetch")
        nullableIntAdapter.toJson(writer, value_.numberOfContentPackagesToFetch)
        writer.name("default_region_token")
        nullableStringAdapter.toJson(writer, value_.defaultRegionToken)
        writer.endObject()
    }
}
