/*
 * Converts AppleSigninConfiguration to and from JSON with Moshi using the keys active and web_url.
 * fromJson records which keys it saw in a bit mask. It builds the object directly when both keys
 * were present, or otherwise through a cached reflective constructor that applies the default for
 * each missing key. toJson always writes both keys.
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
class AppleSigninConfigurationJsonAdapter(moshi: Moshi) : JsonAdapter<AppleSigninConfiguration>() {
    private val options: JsonReader.Options = JsonReader.Options.of("active", "web_url")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "active")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "webUrl")

    @Volatile
    private var constructorRef: Constructor<AppleSigninConfiguration>? = null

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("AppleSigninConfiguration").append(')')
    }

    override fun fromJson(reader: JsonReader): AppleSigninConfiguration {
        // Starts as false only so that a non-null value exists to pass when the key is absent; the
        // mask then makes the constructor use the declared default instead.
        var active: Boolean? = false
        var webUrl: String? = null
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
                    // active is non-nullable, so an explicit JSON null fails with a
                    // JsonDataException naming the key instead of yielding null.
                    active = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active", "active", reader)
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    webUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -1 with bits 0 and 1 cleared, meaning both keys were read. If only web_url
        // arrived, the mask is 0xfffffffe, bit 0 stays set, and active takes its default.
        return if (mask == 0xfffffffc.toInt()) {
            AppleSigninConfiguration(
                active = active as Boolean,
                webUrl = webUrl,
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var localConstructor = constructorRef
            @Suppress("LocalVariableName")
            if (localConstructor == null) {
                // The parameters are primitive boolean, String, the int mask and Kotlin's
                // default-constructor marker; the lookup happens once and the result is cached in
                // constructorRef.
                localConstructor = AppleSigninConfiguration::class.java.getDeclaredConstructor(Boolean::class.java, String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = localConstructor
            }
            localConstructor.newInstance(
                active,
                webUrl,
                mask,
                null,
            )
        }
    }

    /**
     * Null input throws instead of writing a JSON null; wrap the adapter with nullSafe() to allow
     * it.
     */
    override fun toJson(writer: JsonWriter, value_: AppleSigninConfiguration?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("active")
        booleanAdapter.toJson(writer, value_.active)
        writer.name("web_url")
        nullableStringAdapter.toJson(writer, value_.webUrl)
        writer.endObject()
    }
}
