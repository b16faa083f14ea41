/*
 * Converts PianoPrivacyProperties to and from a JSON object with the keys properties, events and
 * modes, all three going through one Moshi adapter for nullable string lists. While reading, each
 * key found clears one bit of a mask that starts as all ones. After the object ends, the mask
 * decides between the direct constructor and a reflectively loaded default-argument constructor
 * that is cached for later calls. Writing emits the three keys in the same order as the options
 * list.
 */
package com.fenrabex.fr.features.configuration.model.third_parties

import androidx.compose.runtime.internal.StabilityInferred

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

@StabilityInferred(parameters = 0)
class PianoPrivacyPropertiesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PianoPrivacyProperties>() {

    /**
     * The position of each name is the number selectName returns and fixes the bit that branch
     * clears: properties 1, events 2, modes 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("properties", "events", "modes")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            String::class.java
        ),
        emptySet(),
        "properties"
    )

    @Volatile
    private var constructorRef: Constructor<PianoPrivacyProperties>? = null

    override fun fromJson(reader: JsonReader): PianoPrivacyProperties {
        // A set bit marks a property that was not read and keeps its default value.
        var mask0 = -1
        var properties: List<String>? = null
        var events: List<String>? = null
        var modes: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    properties = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    events = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    modes = nullableListOfStringAdapter.fromJson(reader)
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
        // -8 means bits 1, 2 and 4 were all cleared. With only properties and modes present, the
        // mask is -1 and not 1 and not 4, which is -6. Bit 2 stays set, so the constructor gives
        // events its default.
        if (mask0 == -8) {
            @Suppress("UNCHECKED_CAST")
            return PianoPrivacyProperties(
                properties = properties,
                events = events,
                modes = modes
            )
        } else {
            // The signature is three lists, the Int mask and the marker type. The marker slot gets
            // null, and the constructor is stored in constructorRef so later calls reuse it
            // instead of repeating reflection.
            val localConstructor: Constructor<PianoPrivacyProperties> = this.constructorRef
                ?: PianoPrivacyProperties::class.java.getDeclaredConstructor(List::class.java,
                    List::class.java, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                properties,
                events,
                modes,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PianoPrivacyProperties?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("properties")
        nullableListOfStringAdapter.toJson(writer, value_.properties)
        writer.name("events")
        nullableListOfStringAdapter.toJson(writer, value_.events)
        writer.name("modes")
        nullableListOfStringAdapter.toJson(writer, value_.modes)
        writer.endObject()
    }

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("PianoPrivacyProperties").append(')')
    }
}
