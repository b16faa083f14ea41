/*
 * Reads and writes PianoPrivacyEvents as a JSON object with the keys events and modes, both
 * handled by one shared adapter for nullable string lists. fromJson walks the object's names,
 * stores each recognised value and clears that property's bit in a mask. Once the object is
 * closed, the mask picks the plain constructor when both keys were seen, or a cached reflective
 * default-argument constructor otherwise. toJson writes both keys in a fixed order and rejects a
 * null object.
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
class PianoPrivacyEventsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PianoPrivacyEvents>() {

    /**
     * The position of each name is the index selectName returns, so 0 is events and 1 is modes;
     * reordering these names must be matched in the when branches and their bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("events", "modes")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            String::class.java
        ),
        emptySet(),
        "events"
    )

    @Volatile
    private var constructorRef: Constructor<PianoPrivacyEvents>? = null

    override fun fromJson(reader: JsonReader): PianoPrivacyEvents {
        // A set bit marks a property that was not read and keeps its default value.
        var mask0 = -1
        var events: List<String>? = null
        var modes: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key repeated in the input is read again, and the later value wins.
            when (reader.selectName(options)) {
                0 -> {
                    events = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    modes = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, meaning both keys appeared. For {"events":["a"]}
        // alone the mask is -2, so the reflective path runs, and the still-set bit 1 makes modes
        // fall back to its default.
        if (mask0 == -4) {
            @Suppress("UNCHECKED_CAST")
            return PianoPrivacyEvents(
                events = events,
                modes = modes
            )
        } else {
            // The constructor is looked up once and kept in the volatile field so later calls skip
            // reflection. The trailing Int slot takes the mask, and the marker-type slot takes
            // null.
            val localConstructor: Constructor<PianoPrivacyEvents> = this.constructorRef
                ?: PianoPrivacyEvents::class.java.getDeclaredConstructor(List::class.java,
                    List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(events,
                modes,
                mask0,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: PianoPrivacyEvents?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("events")
        nullableListOfStringAdapter.toJson(writer, value_.events)
        writer.name("modes")
        nullableListOfStringAdapter.toJson(writer, value_.modes)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("PianoPrivacyEvents").append(')')
    }
}
