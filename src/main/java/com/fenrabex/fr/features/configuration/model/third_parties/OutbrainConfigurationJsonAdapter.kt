/*
 * Converts OutbrainConfiguration to and from a JSON object with keys active, partner_key and
 * non_personalized_ads. fromJson matches each key against the options table and clears one mask
 * bit per key found. If all three keys were found, it calls the primary constructor directly.
 * Otherwise it uses the Kotlin defaults constructor, looked up once by reflection and cached, so
 * absent keys get their declared defaults. toJson writes the three fields in a fixed order.
 */
package com.fenrabex.fr.features.configuration.model.third_parties

import java.io.IOException
import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [OutbrainConfiguration].
 */
class OutbrainConfigurationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OutbrainConfiguration>() {

    /**
     * selectName returns these positions: 0 for active, 1 for partner_key, 2 for
     * non_personalized_ads.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "active",
        "partner_key",
        "non_personalized_ads"
    )

    /**
     * One boxed-Boolean adapter serves both Boolean fields, so they can hold null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "active")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "partnerKey")

    /**
     * Volatile makes a constructor cached on one thread visible to the others. A race at worst
     * repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<OutbrainConfiguration>? = null

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("OutbrainConfiguration").append(')')
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): OutbrainConfiguration? {
        var active: Boolean? = null
        var partnerKey: String? = null
        var nonPersonalizedAds: Boolean? = null
        // Starts with all bits set. Bits 0, 1 and 2 are cleared as each matching key is read. A
        // bit still set tells the defaults constructor to use that parameter's default.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    active = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    partnerKey = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    nonPersonalizedAds = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -8 is all ones with the low three bits cleared, meaning every key was present. Example:
        // with only active and partner_key, the mask is -1 and ~1 and ~2, which is -4, so the
        // reflective path runs.
        if (mask == -8) {
            return OutbrainConfiguration(active, partnerKey, nonPersonalizedAds)
        } else {

            val localConstructor: Constructor<OutbrainConfiguration> =
                this.constructorRef ?: OutbrainConfiguration::class.java.getDeclaredConstructor(
                    Boolean::class.javaObjectType,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }

            // The mask picks which arguments are replaced by defaults, and the trailing null fills
            // the marker parameter.
            return localConstructor.newInstance(active, partnerKey, nonPersonalizedAds, mask, null)
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: OutbrainConfiguration?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("active")
        nullableBooleanAdapter.toJson(writer, value_.active)
        writer.name("partner_key")
        nullableStringAdapter.toJson(writer, value_.partnerKey)
        writer.name("non_personalized_ads")
        nullableBooleanAdapter.toJson(writer, value_.nonPersonalizedAds)
        writer.endObject()
    }
}
