/*
 * Converts CanalSigninConfiguration to and from JSON with Moshi, mapping the key help_url to the
 * property hepUrl. fromJson clears one mask bit for each known key it reads and skips any other
 * key. With both keys present it calls the constructor directly; otherwise it uses a reflectively
 * found defaults constructor, cached after its first lookup. toJson writes active and help_url in
 * that order.
 */
package com.fenrabex.fr.features.configuration.model.user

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
class CanalSigninConfigurationJsonAdapter(moshi: Moshi) : JsonAdapter<CanalSigninConfiguration>() {
    private val options: JsonReader.Options = JsonReader.Options.of("active", "help_url")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "active")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "hepUrl")

    @Volatile
    private var constructorRef: Constructor<CanalSigninConfiguration>? = null

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("CanalSigninConfiguration").append(')')
    }

    override fun fromJson(reader: JsonReader): CanalSigninConfiguration {
        // The false here is only a placeholder for an absent key; the set mask bit makes the
        // constructor use the declared default.
        var active: Boolean? = false
        var hepUrl: String? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for active throws a JsonDataException, because the property
                    // cannot hold null.
                    active = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active", "active", reader)
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    hepUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Both bits cleared gives 0xfffffffc. A payload with only active gives 0xfffffffd, so bit
        // 1 stays set and hepUrl falls back to its default.
        return if (mask == 0xfffffffc.toInt()) {
            CanalSigninConfiguration(
                active = active as Boolean,
                hepUrl = hepUrl,
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var localConstructor = constructorRef
            @Suppress("LocalVariableName")
            if (localConstructor == null) {
                // Matches Kotlin's defaults constructor: primitive boolean, String, the int mask,
                // then the marker, which is passed as null below.
                localConstructor = CanalSigninConfiguration::class.java.getDeclaredConstructor(Boolean::class.java, String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = localConstructor
            }
            localConstructor.newInstance(
                active,
                hepUrl,
                mask,
                null,
            )
        }
    }

    /**
     * Throws on a null value; nullSafe() is needed to serialize null.
     */
    override fun toJson(writer: JsonWriter, value_: CanalSigninConfiguration?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("active")
        booleanAdapter.toJson(writer, value_.active)
        writer.name("help_url")
        nullableStringAdapter.toJson(writer, value_.hepUrl)
        writer.endObject()
    }
}
