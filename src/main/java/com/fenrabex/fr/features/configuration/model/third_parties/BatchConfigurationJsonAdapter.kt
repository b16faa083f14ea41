/*
 * Reads and writes BatchConfiguration as a JSON object with the keys "active" and
 * "last_teaser_timeout", passing each value to an adapter obtained from the Moshi instance.
 * fromJson records in a bit mask which keys appeared. When both appeared it calls the plain
 * constructor. Otherwise it calls, through reflection, the constructor that takes the mask and
 * gives Kotlin default values to the properties whose bits are still set. toJson always writes
 * both keys, in that fixed order.
 */
package com.fenrabex.fr.features.configuration.model.third_parties

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [BatchConfiguration].
 */
class BatchConfigurationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BatchConfiguration>() {

    @Volatile
    private var constructorRef: Constructor<BatchConfiguration>? = null

    /**
     * The key order sets the indices that selectName returns: 0 for active, 1 for
     * last_teaser_timeout.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("active", "last_teaser_timeout")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "active")

    /**
     * Uses the boxed Double type so that lastTeaserTimeout can hold a JSON null.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "lastTeaserTimeout")

    override fun fromJson(reader: JsonReader): BatchConfiguration {
        var active: Boolean = false
        var lastTeaserTimeout: Double? = null
        // A cleared bit marks a property read from JSON; set bits let the defaults apply
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for active is rejected here with an exception, because
                    // the property cannot be null.
                    active = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("active", "active", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    lastTeaserTimeout = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                -1 -> {
                    // Unknown keys and their values are skipped instead of causing a failure.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both bits are cleared: -1 and ~1 and ~2 gives -4. If only "active" is present, the mask
        // stays at -2, so bit 1 is still set and the constructor below gives lastTeaserTimeout its
        // default.
        if (mask == -4) {
            return BatchConfiguration(
                active = active,
                lastTeaserTimeout = lastTeaserTimeout
            )
        }
        val localConstructor: Constructor<BatchConfiguration> = constructorRef
            ?: BatchConfiguration::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
                Double::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        return localConstructor.newInstance(active, lastTeaserTimeout, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: BatchConfiguration?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("active")
        booleanAdapter.toJson(writer, value.active)
        writer.name("last_teaser_timeout")
        nullableDoubleAdapter.toJson(writer, value.lastTeaserTimeout)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BatchConfiguration)"
}
