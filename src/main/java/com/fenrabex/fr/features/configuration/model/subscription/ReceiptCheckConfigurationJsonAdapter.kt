/*
 * Converts ReceiptCheckConfiguration to and from a JSON object for Moshi. fromJson reads each
 * known key through one shared nullable Double adapter and clears a mask bit for each key it
 * finds. If all six keys were found, it calls the primary constructor. Otherwise it passes the
 * mask to the Kotlin default-argument constructor, which it looks up by reflection once and
 * caches. toJson writes the six keys in a fixed order.
 */
package com.fenrabex.fr.features.configuration.model.subscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ReceiptCheckConfigurationJsonAdapter(moshi: Moshi) : JsonAdapter<ReceiptCheckConfiguration>() {
    /**
     * Each name's position is the branch number returned by selectName in fromJson. This order
     * must stay in step with the when branches and the mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("success_interval", "failure_interval",
        "max_interval", "swa_success_interval", "swa_failure_interval", "swa_max_interval")
    /**
     * One adapter serves all six properties because each one is a Double?.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "successInterval")

    /**
     * Volatile so a constructor found by one thread is seen by other threads. Two racing threads
     * may each look it up, and either result is stored.
     */
    @Volatile
    private var constructorRef: Constructor<ReceiptCheckConfiguration>? = null

    override fun fromJson(reader: JsonReader): ReceiptCheckConfiguration {
        var successInterval: Double? = null
        var failureInterval: Double? = null
        var maxInterval: Double? = null
        var swaSuccessInterval: Double? = null
        var swaFailureInterval: Double? = null
        var swaMaxInterval: Double? = null
        // Starts with all 32 bits set. Reading a property clears its own bit, so a bit still set
        // at the end means that key was absent.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null still clears the bit, so an explicit null counts as present. A
                // repeated key overwrites the earlier value.
                0 -> { successInterval = nullableDoubleAdapter.fromJson(reader)
                    // Null-check omitted because property type is nullable
                    mask = mask and 0x01.inv()
                }
                1 -> { failureInterval = nullableDoubleAdapter.fromJson(reader)
                    // Null-check omitted because property type is nullable
                    mask = mask and 0x02.inv()
                }
                2 -> { maxInterval = nullableDoubleAdapter.fromJson(reader)
                    // Null-check omitted because property type is nullable
                    mask = mask and 0x04.inv()
                }
                3 -> { swaSuccessInterval = nullableDoubleAdapter.fromJson(reader)
                    // Null-check omitted because property type is nullable
                    mask = mask and 0x08.inv()
                }
                4 -> { swaFailureInterval = nullableDoubleAdapter.fromJson(reader)
                    // Null-check omitted because property type is nullable
                    mask = mask and 0x10.inv()
                }
                5 -> { swaMaxInterval = nullableDoubleAdapter.fromJson(reader)
                    // Null-check omitted because property type is nullable
                    mask = mask and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // Clearing all six low bits leaves 0xffffffc0. Any other value means at least one key was
        // missing.
        return if (mask == 0xffffffc0.toInt()) {
            ReceiptCheckConfiguration(successInterval, failureInterval, maxInterval, swaSuccessInterval,
                swaFailureInterval, swaMaxInterval)
        } else {
            // Example: if only success_interval and max_interval were read, bits 0x01 and 0x04 are
            // cleared, giving 0xfffffffa. The default-argument constructor then fills the other
            // four properties from their null defaults. The trailing null fills the marker
            // parameter.
            val localConstructor = constructorRef ?:
                (ReceiptCheckConfiguration::class.java.getDeclaredConstructor(Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructorRef = it
                })
            localConstructor.newInstance(
                successInterval,
                failureInterval,
                maxInterval,
                swaSuccessInterval,
                swaFailureInterval,
                swaMaxInterval,
                mask,
                null)
        }
    }

    /**
     * Passes every key to the writer, including keys whose value is null, in options order.
     * Whether a null pair is actually written depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: ReceiptCheckConfiguration?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success_interval")
        nullableDoubleAdapter.toJson(writer, value_.successInterval)
        writer.name("failure_interval")
        nullableDoubleAdapter.toJson(writer, value_.failureInterval)
        writer.name("max_interval")
        nullableDoubleAdapter.toJson(writer, value_.maxInterval)
        writer.name("swa_success_interval")
        nullableDoubleAdapter.toJson(writer, value_.swaSuccessInterval)
        writer.name("swa_failure_interval")
        nullableDoubleAdapter.toJson(writer, value_.swaFailureInterval)
        writer.name("swa_max_interval")
        nullableDoubleAdapter.toJson(writer, value_.swaMaxInterval)
        writer.endObject()
    }

    /**
     * The capacity of 47 equals the length of the finished text: 21 + 25 + 1 characters.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("ReceiptCheckConfiguration").append(')')
    }
}
