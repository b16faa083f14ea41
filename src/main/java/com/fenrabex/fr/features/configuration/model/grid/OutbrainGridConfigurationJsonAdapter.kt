/*
 * Converts OutbrainGridConfiguration to and from JSON with Moshi, handling the single key
 * "positions" through a list adapter that hands each element to Moshi's adapter for
 * OutbrainItemConfiguration. fromJson records in a bitmask whether the key appeared. It then
 * builds the object either directly or through a reflective constructor that applies the declared
 * default. toJson writes the key every time, as null when positions is null.
 */
package com.fenrabex.fr.features.configuration.model.grid

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.fenrabex.fr.features.configuration.model.selection.OutbrainItemConfiguration
import java.lang.reflect.Constructor

class OutbrainGridConfigurationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OutbrainGridConfiguration>() {

    private val options: JsonReader.Options =
            JsonReader.Options.of("positions")

    private val nullableListOfOutbrainItemConfigurationAdapter:
            JsonAdapter<List<OutbrainItemConfiguration>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    OutbrainItemConfiguration::class.java), emptySet(), "positions")

    override fun toString(): String = "GeneratedJsonAdapter(OutbrainGridConfiguration)"

    override fun fromJson(reader: JsonReader): OutbrainGridConfiguration {
        var positions: List<OutbrainItemConfiguration>? = null
        // A cleared bit marks a parameter read from JSON; set bits fall back to their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys not listed in options yield -1 and are skipped along with their values, so
            // unknown JSON fields don't fail the parse.
            when (reader.selectName(this.options)) {
                0 -> {
                    positions = nullableListOfOutbrainItemConfigurationAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With "positions" present the mask becomes -2 and the ordinary constructor runs. If the
        // key is absent, the mask stays -1 and the constructor taking a mask and a marker argument
        // substitutes the default for the unset bit.
        return if (mask0 == 1.inv()) {
            OutbrainGridConfiguration(
                    positions = positions
            )
        } else {
            val localConstructor: Constructor<OutbrainGridConfiguration> =
                    this.constructorRef ?: OutbrainGridConfiguration::class.java.getDeclaredConstructor(
                            List::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }
            localConstructor.newInstance(
                    positions,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: OutbrainGridConfiguration?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("positions")
        nullableListOfOutbrainItemConfigurationAdapter.toJson(writer, value_.positions)
        writer.endObject()
    }

    /**
     * Holds the reflectively found constructor, so getDeclaredConstructor runs once in the usual
     * case.
     */
    @Volatile
    private var constructorRef: Constructor<OutbrainGridConfiguration>? = null
}
