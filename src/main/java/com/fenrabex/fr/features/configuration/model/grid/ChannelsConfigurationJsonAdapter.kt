/*
 * Converts ChannelsConfiguration to and from JSON with Moshi, mapping the single key
 * "selected_ids" to selectedIds through a nested list-of-Int adapter. fromJson reads the object
 * and records in a bitmask whether the key appeared. It then calls the constructor directly, or
 * calls a reflective one that lets the declared default fill the missing value. toJson always
 * writes the key, emitting null when the list is null.
 */
package com.fenrabex.fr.features.configuration.model.grid

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChannelsConfigurationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChannelsConfiguration>() {

    private val options: JsonReader.Options =
            JsonReader.Options.of("selected_ids")

    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
                    emptySet(), "selectedIds")

    override fun toString(): String = "GeneratedJsonAdapter(ChannelsConfiguration)"

    override fun fromJson(reader: JsonReader): ChannelsConfiguration {
        var selectedIds: List<Int>? = null
        // A cleared bit marks a parameter read from JSON; set bits fall back to their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any unknown key, whose name
            // and value are then skipped so extra fields are ignored.
            when (reader.selectName(this.options)) {
                0 -> {
                    selectedIds = nullableListOfIntAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A cleared bit 0 means the key was present, so the primary constructor runs; e.g. the
        // mask becomes -2 (1.inv()) when the key is found and stays -1 when it is absent, which
        // routes to the defaults constructor.
        return if (mask0 == 1.inv()) {
            ChannelsConfiguration(
                    selectedIds = selectedIds
            )
        } else {
            val localConstructor: Constructor<ChannelsConfiguration> =
                    this.constructorRef ?: ChannelsConfiguration::class.java.getDeclaredConstructor(
                            List::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }
            localConstructor.newInstance(
                    selectedIds,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ChannelsConfiguration?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("selected_ids")
        nullableListOfIntAdapter.toJson(writer, value_.selectedIds)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<ChannelsConfiguration>? = null
}
