/*
 * Reads and writes TVProgramEmbeddedContentMetadata, whose four constructor parameters are all
 * nullable. While reading, a bit mask records which of the four keys appeared. If all four did,
 * the four-argument constructor is called directly. Otherwise a constructor found by reflection
 * receives the mask, so absent fields take their declared defaults rather than null. Writing
 * always emits all four keys.
 */
package com.fenrabex.fr.features.ptv.service

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TVProgramEmbeddedContentMetadataJsonAdapter(moshi: Moshi) :
    JsonAdapter<TVProgramEmbeddedContentMetadata>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "hash",
        "cache_max_stale",
        "cache_max_age",
        "reload_interval"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "hash")

    /**
     * This single Double adapter serves all three numeric fields.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "cacheMaxStale")

    @Volatile
    private var constructorRef: Constructor<TVProgramEmbeddedContentMetadata>? = null

    override fun fromJson(reader: JsonReader): TVProgramEmbeddedContentMetadata {
        var hashValue: String? = null
        var cacheMaxStaleValue: Double? = null
        var cacheMaxAgeValue: Double? = null
        var reloadIntervalValue: Double? = null
        // A set bit marks a parameter absent from the JSON, left to its default value.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    hashValue = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null
                    // replaces the default, while an absent key keeps it.
                    mask = mask and 1.inv()
                }

                1 -> {
                    cacheMaxStaleValue = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    cacheMaxAgeValue = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    reloadIntervalValue = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -16 has only its four low bits clear, which happens only when all four keys appeared;
        // with just hash and cache_max_age present, mask is -1 with bits 1 and 4 cleared, which is
        // -6, so the else branch runs.
        if (mask == -16) {
            return TVProgramEmbeddedContentMetadata(
                hashValue,
                cacheMaxStaleValue,
                cacheMaxAgeValue,
                reloadIntervalValue
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?: run {
                // The lookup asks for the four parameters followed by an Int mask and the
                // default-constructor marker, which is the shape Kotlin gives constructors with
                // default arguments; the marker slot is passed null below.
                val created = TVProgramEmbeddedContentMetadata::class.java.getDeclaredConstructor(
                    String::class.java,
                    Double::class.javaObjectType,
                    Double::class.javaObjectType,
                    Double::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = created
                created
            }
            // Bits still set in the mask choose the parameters to replace with defaults; with mask
            // -6, bits 2 and 8 are set, so cache_max_stale and reload_interval take their
            // defaults.
            return localConstructor.newInstance(
                hashValue,
                cacheMaxStaleValue,
                cacheMaxAgeValue,
                reloadIntervalValue,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TVProgramEmbeddedContentMetadata?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hash")
        nullableStringAdapter.toJson(writer, value_.hash)
        writer.name("cache_max_stale")
        nullableDoubleAdapter.toJson(writer, value_.cacheMaxStale)
        writer.name("cache_max_age")
        nullableDoubleAdapter.toJson(writer, value_.cacheMaxAge)
        writer.name("reload_interval")
        nullableDoubleAdapter.toJson(writer, value_.reloadInterval)
        writer.endObject()
    }

    /**
     * 54 is the exact result length: 21 characters for the prefix, 32 for the type name and 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("TVProgramEmbeddedContentMetadata").append(')')
    }
}
