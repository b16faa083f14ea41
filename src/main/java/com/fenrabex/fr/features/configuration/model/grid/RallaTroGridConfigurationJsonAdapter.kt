/*
 * Converts RallaTroGridConfiguration to and from JSON with Moshi, mapping "positions" through a
 * list adapter and "footer_position" to lastPosition through an item adapter. fromJson clears one
 * bit of a mask for each key it sees. It then chooses the plain constructor when both keys
 * appeared, or a reflective constructor that fills defaults for the rest. toJson always writes
 * both keys, null values included.
 */
package com.fenrabex.fr.features.configuration.model.grid

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RallaTroGridConfigurationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RallaTroGridConfiguration>() {

    private val options: JsonReader.Options =
            JsonReader.Options.of("positions", "footer_position")

    private val nullableListOfRallaTroItemConfigurationAdapter:
            JsonAdapter<List<RallaTroItemConfiguration>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    RallaTroItemConfiguration::class.java), emptySet(), "positions")

    private val nullableRallaTroItemConfigurationAdapter: JsonAdapter<RallaTroItemConfiguration?> =
            moshi.adapter(RallaTroItemConfiguration::class.java, emptySet(), "lastPosition")

    override fun toString(): String = "GeneratedJsonAdapter(RallaTroGridConfiguration)"

    override fun fromJson(reader: JsonReader): RallaTroGridConfiguration {
        var positions: List<RallaTroItemConfiguration>? = null
        var lastPosition: RallaTroItemConfiguration? = null
        // A cleared bit marks a parameter read from JSON; set bits fall back to their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is positions and 1 is footer_position, matching the order passed to
            // Options.of; -1 covers any other key, which is skipped along with its value.
            when (reader.selectName(this.options)) {
                0 -> {
                    positions = nullableListOfRallaTroItemConfigurationAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    lastPosition = nullableRallaTroItemConfigurationAdapter.fromJson(reader)
                    // Bit 1 tracks footer_position and bit 0 tracks positions; a key repeated in
                    // the JSON just overwrites the earlier value.
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 3.inv() is -4, with both low bits cleared, and is reached only when both keys appeared;
        // e.g. with only positions present the mask is -2, so the reflective constructor gets -2
        // and uses the default for lastPosition alone.
        return if (mask0 == 3.inv()) {
            RallaTroGridConfiguration(
                    positions = positions,
                    lastPosition = lastPosition
            )
        } else {
            // The constructor signature lists the two fields, then the int mask, then the marker
            // type, and newInstance must pass its arguments in that same order.
            val localConstructor: Constructor<RallaTroGridConfiguration> =
                    this.constructorRef ?: RallaTroGridConfiguration::class.java.getDeclaredConstructor(
                            List::class.java,
                            RallaTroItemConfiguration::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }
            localConstructor.newInstance(
                    positions,
                    lastPosition,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RallaTroGridConfiguration?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("positions")
        nullableListOfRallaTroItemConfigurationAdapter.toJson(writer, value_.positions)
        writer.name("footer_position")
        nullableRallaTroItemConfigurationAdapter.toJson(writer, value_.lastPosition)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<RallaTroGridConfiguration>? = null
}
