/*
 * Converts RallaTroConfiguration to and from JSON, using one adapter per property type taken from
 * the Moshi instance at construction. fromJson walks the object's names, reads each known value
 * with the matching adapter and clears that property's bit in mask0. If every name was seen, it
 * calls the primary constructor. If any name is missing, it passes the values and the mask to a
 * reflectively found constructor that applies defaults, cached in constructorRef after the first
 * lookup. The two booleans refuse JSON null and the other four fields accept it. toJson writes all
 * six names in a fixed order.
 */
package com.fenrabex.fr.features.configuration.model.third_parties

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
class RallaTroConfigurationJsonAdapter(moshi: Moshi) :
    JsonAdapter<com.fenrabex.fr.features.configuration.model.third_parties.RallaTroConfiguration>() {
    /**
     * selectName returns the position in this list, and the when branches and mask bits follow it,
     * from active at index 0 and bit 0 to non_personalized_ads at index 5 and bit 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("active", "site_id", "base_url",
            "load_timeout", "splash", "non_personalized_ads")

    /**
     * Shared by active and non_personalized_ads; its results are still checked for null in
     * fromJson.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "active")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "siteId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "baseUrl")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "loadTimeout")

    private val nullableSplashConfigurationAdapter: JsonAdapter<SplashConfiguration?> =
        moshi.adapter(SplashConfiguration::class.java, emptySet(), "splash")

    /**
     * Volatile, so a constructor found by one thread is seen by the others; concurrent first calls
     * may each look it up and store an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<RallaTroConfiguration>? = null

    override fun fromJson(reader: JsonReader): RallaTroConfiguration {
        // The starting false values are placeholders: if the name is absent, its mask bit stays
        // set and the constructor substitutes the declared default.
        var active: Boolean? = false
        var siteId: Int? = null
        var baseUrl: String? = null
        var loadTimeout: Double? = null
        var splash: SplashConfiguration? = null
        var nonPersonalizedAds: Boolean? = false
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    active = booleanAdapter.fromJson(reader)
                    // An explicit JSON null for this non-null Boolean fails the whole read, and
                    // the error names both the Kotlin property and the JSON key.
                    if (active == null) {
                        throw Util.unexpectedNull("active", "active", reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // Nullable fields accept JSON null and still clear their bit, so an explicit
                    // null is passed on as a value rather than treated as absent.
                    siteId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    baseUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    loadTimeout = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    splash = nullableSplashConfigurationAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    nonPersonalizedAds = booleanAdapter.fromJson(reader)
                    if (nonPersonalizedAds == null) {
                        throw Util.unexpectedNull("nonPersonalizedAds", "non_personalized_ads", reader)
                    }
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 is -1 with the low six bits cleared, meaning every name was seen. Example:
        // {"active":true,"site_id":7} ends with mask0 at 0xfffffffc, bits 2 to 5 still set, so
        // base_url through non_personalized_ads fall back to their defaults in the else branch.
        return if (mask0 == 0xffffffc0.toInt()) {
            RallaTroConfiguration(
                active = active!!,
                siteId = siteId,
                baseUrl = baseUrl,
                loadTimeout = loadTimeout,
                splash = splash,
                nonPersonalizedAds = nonPersonalizedAds!!
            )
        } else {
            // Some properties were absent: the synthetic constructor applies their defaults
            val localConstructor: Constructor<RallaTroConfiguration> =
                this.constructorRef ?: RallaTroConfiguration::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, Int::class.javaObjectType, String::class.java, Double::class.javaObjectType, SplashConfiguration::class.java, Boolean::class.javaPrimitiveType, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            localConstructor.newInstance(
                active,
                siteId,
                baseUrl,
                loadTimeout,
                splash,
                nonPersonalizedAds,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RallaTroConfiguration?) {
        // A null configuration is refused rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in " +
                    ".nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The key strings are repeated here rather than taken from the data class constants, so
        // renaming a JSON field means changing options, these names and the @Json constants
        // together.
        writer.name("active")
        booleanAdapter.toJson(writer, value_.active)
        writer.name("site_id")
        nullableIntAdapter.toJson(writer, value_.siteId)
        writer.name("base_url")
        nullableStringAdapter.toJson(writer, value_.baseUrl)
        writer.name("load_timeout")
        nullableDoubleAdapter.toJson(writer, value_.loadTimeout)
        writer.name("splash")
        nullableSplashConfigurationAdapter.toJson(writer, value_.splash)
        writer.name("non_personalized_ads")
        booleanAdapter.toJson(writer, value_.nonPersonalizedAds)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("RallaTroConfiguration")
            append(')')
        }
}
