/*
 * Converts TvProgramConfiguration to and from a JSON object with Moshi. Child adapters for each
 * property type come from the Moshi instance once, at construction, and are reused on every call.
 * fromJson matches keys against a fixed option table, hands each value to a child adapter and
 * records seen keys in a bitmask that picks between the plain constructor and a cached defaults
 * constructor; toJson writes the six keys in the same order.
 */
package com.fenrabex.fr.features.configuration.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.fenrabex.fr.features.configuration.model.grid.ChannelsConfiguration
import com.fenrabex.fr.features.configuration.model.grid.OutbrainGridConfiguration
import com.fenrabex.fr.features.configuration.model.grid.RallaTroGridConfiguration
import java.lang.reflect.Constructor

class TvProgramConfigurationJsonAdapter(moshi: Moshi) :
    JsonAdapter<TvProgramConfiguration>() {

    /**
     * The index order here is what fromJson's when branches 0 to 5 and the mask bits 0 to 5 rely
     * on; reordering the names would route values into the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "channels",
        "rallatro",
        "outbrain",
        "max_selected_channels",
        "displayable_flags_light",
        "displayable_flags_full"
    )

    private val nullableChannelsConfigurationAdapter: JsonAdapter<ChannelsConfiguration?> =
        moshi.adapter(
            ChannelsConfiguration::class.java, emptySet(),
            "channels"
        )

    private val nullableRallaTroGridConfigurationAdapter: JsonAdapter<RallaTroGridConfiguration?> =
        moshi.adapter(
            RallaTroGridConfiguration::class.java, emptySet(),
            "rallaTro"
        )

    private val nullableOutbrainGridConfigurationAdapter:
            JsonAdapter<OutbrainGridConfiguration?> = moshi.adapter(
        OutbrainGridConfiguration::class.java, emptySet(),
        "outbrain"
    )

    /**
     * The boxed Integer type lets a JSON null read as null instead of failing, as a primitive int
     * adapter would.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(),
        "maxSelectedChannels"
    )

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java, String::class.java
        ), emptySet(),
        "displayableFlagsLight"
    )

    /**
     * Cached handle to the synthetic defaults constructor; volatile makes a stored handle visible
     * across threads, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<TvProgramConfiguration>? =
        null

    override fun fromJson(reader: JsonReader): TvProgramConfiguration {
        reader.beginObject()
        // Each bit cleared in mask marks a property present in the JSON
        var mask = -1
        var channels: ChannelsConfiguration? = null
        var rallaTro: RallaTroGridConfiguration? = null
        var outbrain: OutbrainGridConfiguration? = null
        var maxSelectedChannels: Int? = null
        var displayableFlagsLight: List<String>? = null
        var displayableFlagsFull: List<String>? = null
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for an unknown key, which is
            // skipped with its value so extra fields do not fail parsing.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    channels = nullableChannelsConfigurationAdapter.fromJson(reader)
                    // Clears bit 0; a key seen twice clears the same bit again and the later value
                    // wins.
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    rallaTro = nullableRallaTroGridConfigurationAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    outbrain = nullableOutbrainGridConfigurationAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    maxSelectedChannels = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> {
                    // An explicit null here clears the bit too, so the property ends up null
                    // rather than the emptyList() default.
                    displayableFlagsLight = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }

                5 -> {
                    displayableFlagsFull = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 is -1 with the low six bits cleared, meaning all six keys appeared.
        if (mask == 0xffffffc0.toInt()) {
            // All properties were present, so no defaults are needed
            return TvProgramConfiguration(
                channels = channels,
                rallaTro = rallaTro,
                outbrain = outbrain,
                maxSelectedChannels = maxSelectedChannels,
                displayableFlagsLight = displayableFlagsLight,
                displayableFlagsFull = displayableFlagsFull
            )
        } else {
            // Missing properties take their defaults through the synthetic constructor
            var constructorRef = this.constructorRef
            if (constructorRef == null) {
                // Looks up the constructor Kotlin generates for default arguments: the six
                // properties, then an Int bitmask, then a marker parameter.
                constructorRef = TvProgramConfiguration::class.java.getDeclaredConstructor(
                    ChannelsConfiguration::class.java,
                    RallaTroGridConfiguration::class.java,
                    OutbrainGridConfiguration::class.java,
                    Int::class.javaObjectType,
                    List::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = constructorRef
            }
            // Set bits in mask tell that constructor to use the default for that parameter.
            // Example: JSON with only "channels" leaves mask 0xfffffffe, so channels comes from
            // JSON, the other nullable objects and the Int default to null, and both flag lists
            // default to emptyList(). The trailing null fills the marker.
            val result = constructorRef.newInstance(
                channels,
                rallaTro,
                outbrain,
                maxSelectedChannels,
                displayableFlagsLight,
                displayableFlagsFull,
                mask, null
            )

            return result
        }
    }

    /**
     * Writes all six properties in options order whatever their values; whether null-valued pairs
     * reach the output depends on the writer's serializeNulls setting, since by default JsonWriter
     * omits a name followed by null.
     */
    override fun toJson(writer: JsonWriter, value_: TvProgramConfiguration?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("channels")
        nullableChannelsConfigurationAdapter.toJson(
            writer,
            value_.channels
        )
        writer.name("rallatro")
        nullableRallaTroGridConfigurationAdapter.toJson(
            writer,
            value_.rallaTro
        )
        writer.name("outbrain")
        nullableOutbrainGridConfigurationAdapter.toJson(
            writer,
            value_.outbrain
        )
        writer.name("max_selected_channels")
        nullableIntAdapter.toJson(
            writer,
            value_.maxSelectedChannels
        )
        writer.name("displayable_flags_light")
        nullableListOfStringAdapter.toJson(
            writer,
            value_.displayableFlagsLight
        )
        writer.name("displayable_flags_full")
        nullableListOfStringAdapter.toJson(
            writer,
            value_.displayableFlagsFull
        )
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 44 is the exact length of the returned text.
        return buildString(44) { append("GeneratedJsonAdapter(TvProgramConfiguration)") }
    }
}
