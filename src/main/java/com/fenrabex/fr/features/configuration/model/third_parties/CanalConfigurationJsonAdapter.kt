/*
 * Converts CanalConfiguration to and from a JSON object with the keys "active", "login_url",
 * "associate_url" and "help_url". fromJson walks the object, stores each known value and clears
 * that property's bit in a mask; it skips unknown keys. If all four keys were present, it calls
 * the constructor directly. Otherwise it calls the reflected constructor that takes the mask, so
 * the properties whose bits are still set get their Kotlin default values. toJson writes all four
 * keys in a fixed order.
 */
package com.fenrabex.fr.features.configuration.model.third_parties

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [CanalConfiguration].
 */
class CanalConfigurationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CanalConfiguration>() {

    @Volatile
    private var constructorRef: Constructor<CanalConfiguration>? = null

    private val options: JsonReader.Options =
        JsonReader.Options.of("active", "login_url", "associate_url", "help_url")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "active")

    /**
     * One String adapter is shared by loginUrl, associateUrl and helpUrl.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "loginUrl")

    override fun fromJson(reader: JsonReader): CanalConfiguration {
        var active: Boolean? = null
        var loginUrl: String? = null
        var associateUrl: String? = null
        var helpUrl: String? = null
        // A cleared bit marks a property read from JSON; set bits let the defaults apply
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    active = nullableBooleanAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so active stays null instead of
                    // taking its default of false.
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    loginUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    associateUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    helpUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All four bits are cleared: -1 with bits 0 to 3 removed is -16. JSON that holds only
        // "login_url" leaves the mask at -3, so active, associateUrl and helpUrl fall back to
        // their defaults.
        if (mask == -16) {
            return CanalConfiguration(
                active = active,
                loginUrl = loginUrl,
                associateUrl = associateUrl,
                helpUrl = helpUrl
            )
        }
        // The parameter types must match the properties in declaration order, followed by the Int
        // mask and the marker type; newInstance passes null for the marker.
        val localConstructor: Constructor<CanalConfiguration> = constructorRef
            ?: CanalConfiguration::class.java.getDeclaredConstructor(
                Boolean::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        return localConstructor.newInstance(active, loginUrl, associateUrl, helpUrl, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: CanalConfiguration?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("active")
        nullableBooleanAdapter.toJson(writer, value.active)
        writer.name("login_url")
        nullableStringAdapter.toJson(writer, value.loginUrl)
        writer.name("associate_url")
        nullableStringAdapter.toJson(writer, value.associateUrl)
        writer.name("help_url")
        nullableStringAdapter.toJson(writer, value.helpUrl)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CanalConfiguration)"
}
