/*
 * Converts a piano configuration between JSON and PianoConfiguration with Moshi, reading seven
 * known keys and skipping any others. fromJson builds a bit mask of which keys appeared. When all
 * seven were read it calls the primary constructor; otherwise it reflects once on Kotlin's
 * default-argument constructor, caches it, and passes the mask so missing keys take their declared
 * defaults. toJson writes the same seven keys back in a fixed order.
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

@Suppress("unused")
@StabilityInferred(parameters = 0)
class PianoConfigurationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PianoConfiguration>() {

    /**
     * A name's position here is the index selectName returns, the `when` branch that handles it
     * and the mask bit it clears, so reordering names means updating all three.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "active", "last_teaser_timeout", "configuration", "privacy",
        "campaign_prefixes", "xto_mediums", "xto_campaigns",
    )

    private val booleanAdapter = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType, emptySet(), "active",
    )
    private val nullableDoubleAdapter = moshi.adapter<Double?>(
        Double::class.javaObjectType, emptySet(), "lastTeaserTimeout",
    )
    /**
     * This one map adapter serves three keys: configuration, xto_mediums and xto_campaigns.
     */
    private val nullableMapOfStringAnyAdapter = moshi.adapter<Map<String, Any?>?>(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
        emptySet(), "configuration",
    )
    private val nullablePianoPrivacyAdapter = moshi.adapter<PianoPrivacy?>(
        PianoPrivacy::class.java, emptySet(), "privacy",
    )
    private val nullableListOfStringAdapter = moshi.adapter<List<String>?>(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "campaignPrefixes",
    )

    @Volatile
    private var constructorRef: Constructor<PianoConfiguration>? = null

    override fun fromJson(reader: JsonReader): PianoConfiguration {
        // The false here is only a placeholder; when active is absent, bit 0 stays set and the
        // synthetic constructor uses its own default instead.
        var active: Boolean? = false
        var lastTeaserTimeout: Double? = null
        var configuration: Map<String, Any?>? = null
        var privacy: PianoPrivacy? = null
        var campaignPrefixes: List<String>? = null
        var xtoMediums: Map<String, Any?>? = null
        var xtoCampaigns: Map<String, Any?>? = null
        // Each property read clears its bit; remaining set bits select the constructor defaults.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped together with their values.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> {
                    // An explicit JSON null for active fails here rather than falling back to the
                    // default.
                    active = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("active", "active", reader)
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                // An explicit JSON null still clears the bit, so null is passed instead of the
                // constructor default.
                1 -> { lastTeaserTimeout = nullableDoubleAdapter.fromJson(reader); mask = mask and 0xFFFFFFFD.toInt() }
                2 -> { configuration = nullableMapOfStringAnyAdapter.fromJson(reader); mask = mask and 0xFFFFFFFB.toInt() }
                3 -> { privacy = nullablePianoPrivacyAdapter.fromJson(reader); mask = mask and 0xFFFFFFF7.toInt() }
                4 -> { campaignPrefixes = nullableListOfStringAdapter.fromJson(reader); mask = mask and 0xFFFFFFEF.toInt() }
                5 -> { xtoMediums = nullableMapOfStringAnyAdapter.fromJson(reader); mask = mask and 0xFFFFFFDF.toInt() }
                6 -> { xtoCampaigns = nullableMapOfStringAnyAdapter.fromJson(reader); mask = mask and 0xFFFFFFBF.toInt() }
            }
        }
        reader.endObject()

        // Only the low seven bits are cleared when every key was read. With only active and
        // privacy present, mask is 0xFFFFFFF6, so the default path runs with bits 1, 2, 4, 5 and 6
        // still set.
        if (mask == 0xFFFFFF80.toInt()) {
            return PianoConfiguration(active!!, lastTeaserTimeout, configuration, privacy, campaignPrefixes, xtoMediums, xtoCampaigns)
        }
        // Parameter types must match the seven properties, then the Int mask and the marker, or
        // the lookup throws NoSuchMethodException.
        val constructor = constructorRef ?: PianoConfiguration::class.java.getDeclaredConstructor(
            Boolean::class.javaPrimitiveType, Double::class.javaObjectType,
            MutableMap::class.java, PianoPrivacy::class.java,
            MutableList::class.java, MutableMap::class.java, MutableMap::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }

        // The trailing null fills the default-constructor marker parameter.
        return constructor.newInstance(active, lastTeaserTimeout, configuration, privacy, campaignPrefixes, xtoMediums, xtoCampaigns, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: PianoConfiguration?) {
        // Null values are rejected, so nullability must come from a nullSafe wrapper.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Every key is written, even when null; whether a null value's name appears depends on the
        // writer's serializeNulls setting.
        writer.name("active"); booleanAdapter.toJson(writer, value_.active)
        writer.name("last_teaser_timeout"); nullableDoubleAdapter.toJson(writer, value_.lastTeaserTimeout)
        writer.name("configuration"); nullableMapOfStringAnyAdapter.toJson(writer, value_.configuration)
        writer.name("privacy"); nullablePianoPrivacyAdapter.toJson(writer, value_.privacy)
        writer.name("campaign_prefixes"); nullableListOfStringAdapter.toJson(writer, value_.campaignPrefixes)
        writer.name("xto_mediums"); nullableMapOfStringAnyAdapter.toJson(writer, value_.xtoMediums)
        writer.name("xto_campaigns"); nullableMapOfStringAnyAdapter.toJson(writer, value_.xtoCampaigns)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("PianoConfiguration").append(')')
    }
}
