/*
 * Converts ThirdPartiesConfiguration to and from a JSON object with eight optional keys, handing
 * each key's value to a nested adapter taken from the Moshi instance at construction. Reading
 * walks the object once: it stores each recognised value in a local and clears one bit of a mask
 * per key seen. The mask then picks between the plain constructor and a reflective defaults
 * constructor. Writing emits all eight keys in a fixed order. The order of the option names, the
 * mask bits and the constructor arguments must agree, or values land in the wrong property.
 */
package com.fenrabex.fr.features.configuration.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import com.fenrabex.fr.features.configuration.model.third_parties.AppsFlyerConfiguration
import com.fenrabex.fr.features.configuration.model.third_parties.BatchConfiguration
import com.fenrabex.fr.features.configuration.model.third_parties.CanalConfiguration
import com.fenrabex.fr.features.configuration.model.third_parties.FirebaseConfiguration
import com.fenrabex.fr.features.configuration.model.third_parties.OutbrainConfiguration
import com.fenrabex.fr.features.configuration.model.third_parties.PianoConfiguration
import com.fenrabex.fr.features.configuration.model.third_parties.RallaTroConfiguration
import com.fenrabex.fr.features.configuration.model.third_parties.TwipeConfiguration

import java.lang.reflect.Constructor

/** ADAPTER FOR THIRD PARTY */
@Suppress("NullableProblems")
internal class ThirdPartiesConfigurationJsonAdapter(moshi: Moshi) : JsonAdapter<ThirdPartiesConfiguration>() {

    override fun toString(): String = "GeneratedJsonAdapter(ThirdPartiesConfiguration)"

    /**
     * selectName returns an index into this list, so positions 0 to 7 must match the when branches
     * in fromJson and the bit each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "appsflyer", "firebase", "twipe", "piano",
            "outbrain", "rallatro", "batch", "canal"
    )

    /**
     * Each nested adapter is fetched once per adapter instance; the last argument is the property
     * name Moshi uses when it reports a failure in that value.
     */
    private val nullableAppsFlyerConfigurationAdapter: JsonAdapter<AppsFlyerConfiguration?> = moshi.adapter(
            AppsFlyerConfiguration::class.java,
            emptySet(), "appsFlyer"
    )
    private val nullableFirebaseConfigurationAdapter: JsonAdapter<FirebaseConfiguration?> = moshi.adapter(
            FirebaseConfiguration::class.java,
            emptySet(), "firebase"
    )
    private val nullableTwipeConfigurationAdapter: JsonAdapter<TwipeConfiguration?> = moshi.adapter(
            TwipeConfiguration::class.java,
            emptySet(), "twipe"
    )
    private val nullablePianoConfigurationAdapter: JsonAdapter<PianoConfiguration?> = moshi.adapter(
            PianoConfiguration::class.java,
            emptySet(), "piano"
    )
    private val nullableOutbrainConfigurationAdapter: JsonAdapter<OutbrainConfiguration?> = moshi.adapter(
            OutbrainConfiguration::class.java,
            emptySet(), "outbrain"
    )
    /**
     * Registered under the property name smart, while the JSON key in options and toJson is
     * rallatro.
     */
    private val nullableRallaTroConfigurationAdapter: JsonAdapter<RallaTroConfiguration?> = moshi.adapter(
            RallaTroConfiguration::class.java,
            emptySet(), "smart"
    )
    private val nullableBatchConfigurationAdapter: JsonAdapter<BatchConfiguration?> = moshi.adapter(
            BatchConfiguration::class.java,
            emptySet(), "batch"
    )
    private val nullableCanalConfigurationAdapter: JsonAdapter<CanalConfiguration?> = moshi.adapter(
            CanalConfiguration::class.java,
            emptySet(), "canal"
    )

    // Synthetic defaults constructor, resolved lazily by reflection
    @Volatile
    private var constructorRef: Constructor<ThirdPartiesConfiguration>? = null

    override fun fromJson(reader: JsonReader): ThirdPartiesConfiguration {
        reader.beginObject()
        var appsFlyer: AppsFlyerConfiguration? = null
        var firebase: FirebaseConfiguration? = null
        var twipe: TwipeConfiguration? = null
        var piano: PianoConfiguration? = null
        var outbrain: OutbrainConfiguration? = null
        var smart: RallaTroConfiguration? = null
        var batch: BatchConfiguration? = null
        var canal: CanalConfiguration? = null
        // All 32 bits start set, and bit n stands for option n and is cleared once that key
        // appears. For example, if only firebase is present, the mask becomes -1 and not 0x2,
        // which is 0xfffffffd.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their whole value, nested or not, so
                    // extra fields do not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A repeated key overwrites the earlier value, and its bit simply stays
                    // cleared.
                    appsFlyer = nullableAppsFlyerConfigurationAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }

                1 -> {
                    firebase = nullableFirebaseConfigurationAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }

                2 -> {
                    twipe = nullableTwipeConfigurationAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }

                3 -> {
                    piano = nullablePianoConfigurationAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }

                4 -> {
                    outbrain = nullableOutbrainConfigurationAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }

                5 -> {
                    smart = nullableRallaTroConfigurationAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }

                6 -> {
                    batch = nullableBatchConfigurationAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }

                7 -> {
                    canal = nullableCanalConfigurationAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
            }
        }
        reader.endObject()
        // This is equal only when all eight low bits are cleared, meaning every key appeared, so
        // the primary constructor receives every value without reflection.
        if (mask0 == 0xffffff00.toInt()) {
            return ThirdPartiesConfiguration(appsFlyer, firebase, twipe, piano, outbrain, smart, batch, canal)
        } else {
            // Otherwise the synthetic defaults constructor is looked up once and cached. Its
            // trailing int is the mask, where a set bit tells Kotlin to use the declared default
            // for that parameter, and the marker parameter only keeps its signature distinct.
            val constructor: Constructor<ThirdPartiesConfiguration> = this.constructorRef
                    ?: ThirdPartiesConfiguration::class.java.getDeclaredConstructor(
                            AppsFlyerConfiguration::class.java,
                            FirebaseConfiguration::class.java,
                            TwipeConfiguration::class.java,
                            PianoConfiguration::class.java,
                            OutbrainConfiguration::class.java,
                            RallaTroConfiguration::class.java,
                            BatchConfiguration::class.java,
                            CanalConfiguration::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // In the firebase-only example, bits 0 and 2 to 7 stay set, so all other properties
            // take their default of null; the final null fills the marker slot.
            return constructor.newInstance(
                    appsFlyer, firebase, twipe, piano, outbrain, smart, batch, canal, mask0, null
            )
        }
    }

    /**
     * Writes keys in the same order they are read, and always writes every key, passing null
     * properties to their nested adapters, which decide what is emitted.
     */
    override fun toJson(writer: JsonWriter, value_: ThirdPartiesConfiguration?) {
        // Callers that may pass null must use the nullSafe wrapper named in the message.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("appsflyer")
        nullableAppsFlyerConfigurationAdapter.toJson(writer, value_.appsFlyer)
        writer.name("firebase")
        nullableFirebaseConfigurationAdapter.toJson(writer, value_.firebase)
        writer.name("twipe")
        nullableTwipeConfigurationAdapter.toJson(writer, value_.twipe)
        writer.name("piano")
        nullablePianoConfigurationAdapter.toJson(writer, value_.piano)
        writer.name("outbrain")
        nullableOutbrainConfigurationAdapter.toJson(writer, value_.outbrain)
        // The smart property is written under rallatro, the same key fromJson reads into it.
        writer.name("rallatro")
        nullableRallaTroConfigurationAdapter.toJson(writer, value_.smart)
        writer.name("batch")
        nullableBatchConfigurationAdapter.toJson(writer, value_.batch)
        writer.name("canal")
        nullableCanalConfigurationAdapter.toJson(writer, value_.canal)
        writer.endObject()
    }
}
