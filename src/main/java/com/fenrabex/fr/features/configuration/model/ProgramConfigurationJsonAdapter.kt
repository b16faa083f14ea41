/*
 * Converts JSON objects with the keys paywall, paywall_disabled and outbrain into
 * ProgramConfiguration and back, using Moshi, and hands the nested objects to adapters resolved
 * from the given Moshi. fromJson tracks in a bit mask which keys it saw. If all three appeared it
 * uses the primary constructor; otherwise it uses the reflective Kotlin defaults constructor, so
 * absent keys take the declared defaults of null, false and null. toJson writes all three names in
 * order.
 */
package com.fenrabex.fr.features.configuration.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.fenrabex.fr.features.configuration.model.program.PaywallConfiguration
import com.fenrabex.fr.features.configuration.model.selection.OutbrainFooterConfiguration
import java.lang.reflect.Constructor

class ProgramConfigurationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProgramConfiguration>() {

    /**
     * Indexes 0, 1 and 2 here clear mask bits 1, 2 and 4 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "paywall",
        "paywall_disabled",
        "outbrain")
    private val nullablePaywallConfigurationAdapter: JsonAdapter<PaywallConfiguration?> =
        moshi.adapter(PaywallConfiguration::class.java,
        emptySet(), "paywall")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java,
        emptySet(), "paywallDisabled")

    private val nullableOutbrainFooterConfigurationAdapter:
            JsonAdapter<OutbrainFooterConfiguration?> =
        moshi.adapter(OutbrainFooterConfiguration::class.java,
        emptySet(), "outbrain")

    /**
     * Looked up on the first read that lacks a key, then reused. Concurrent first calls may each
     * perform the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ProgramConfiguration>? = null

    override fun fromJson(reader: JsonReader): ProgramConfiguration {
        var paywall: PaywallConfiguration? = null
        var paywallDisabled: Boolean = false
        var outbrain: OutbrainFooterConfiguration? = null

        // All bits start set. Example: JSON holding only paywall_disabled leaves 0xFFFFFFFD, so
        // the bits for paywall and outbrain stay set and both take their null defaults.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    paywall = nullablePaywallConfigurationAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    // A JSON null for paywall_disabled throws, naming both the property and the
                    // JSON key; only an absent key falls back to the default false.
                    paywallDisabled = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("paywallDisabled", "paywall_disabled", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    outbrain = nullableOutbrainFooterConfigurationAdapter.fromJson(reader)
                    mask =  mask and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every property was read: no defaults needed, use the primary constructor
        if (mask == 0xFFFFFFF8.toInt()) {
            // 0xFFFFFFF8 is -1 with the low three bits cleared, meaning all three keys were
            // present and no defaults apply.
            return ProgramConfiguration(
                paywall = paywall,
                paywallDisabled = paywallDisabled,
                outbrain = outbrain,
            )
        } else {
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // This signature must mirror the Kotlin defaults constructor: the three properties
                // in order, then the Int mask, then the marker. Adding a property to
                // ProgramConfiguration means updating this list, the options, the mask constant
                // and toJson.
                localConstructor = ProgramConfiguration::class.java.getDeclaredConstructor(
                    PaywallConfiguration::class.java, Boolean::class.javaPrimitiveType,
                    OutbrainFooterConfiguration::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = localConstructor
            }
            // The final null fills the marker parameter.
            val result = localConstructor.newInstance(
                paywall,
                paywallDisabled,
                outbrain,
                mask,
                null)

            return result
        }
    }

    override fun toJson(writer: JsonWriter, value_: ProgramConfiguration?) {
        // Null is rejected here; wrap this adapter with nullSafe() to write null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("paywall")
        nullablePaywallConfigurationAdapter.toJson(writer, value_.paywall)

        writer.name("paywall_disabled")
        booleanAdapter.toJson(writer, value_.paywallDisabled)

        writer.name("outbrain")
        nullableOutbrainFooterConfigurationAdapter.toJson(writer, value_.outbrain)
        writer.endObject()
    }

    /**
     * Capacity 42 is the exact length: 21 for GeneratedJsonAdapter(, 20 for the class name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ProgramConfiguration").append(')')
    }
}
