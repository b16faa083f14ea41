/*
 * Converts a JSON object to an AppsFlyerConfiguration and back for the keys active and
 * last_teaser_timeout, skipping unknown keys. fromJson tracks absent keys in a bit mask. When any
 * key is missing, it builds the object through a cached defaults constructor so the declared
 * defaults apply.
 */
package com.fenrabex.fr.features.configuration.model.third_parties

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppsFlyerConfigurationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppsFlyerConfiguration>() {
    private val options: JsonReader.Options = JsonReader.Options.of("active",
            "last_teaser_timeout")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
          emptySet(), "active")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
          emptySet(), "lastTeaserTimeout")

    @Volatile
    private var constructorRef: Constructor<AppsFlyerConfiguration>? = null

    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("AppsFlyerConfiguration").append(')') }

    override fun fromJson(reader: JsonReader): AppsFlyerConfiguration {
        var active: Boolean = false
        var lastTeaserTimeout: Double? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // active is non-nullable. An explicit JSON null throws a JsonDataException
                    // that names the field, while a missing key leaves the default false.
                    active = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active",
                            "active", reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    lastTeaserTimeout = this.nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, so both keys were seen. If only last_teaser_timeout
        // is present, mask0 is -2 and active takes its default of false.
        return if (mask0 == -4) {
            AppsFlyerConfiguration(
                    active = active,
                    lastTeaserTimeout = lastTeaserTimeout)
        } else {
            // Looked up once and cached in constructorRef. The call passes the two values, then
            // the mask, then a null for the marker parameter.
            val localConstructor: Constructor<AppsFlyerConfiguration> =
                    this.constructorRef ?: AppsFlyerConfiguration::class.java.getDeclaredConstructor(Boolean::class.java,
                            Double::class.javaObjectType, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            localConstructor.newInstance(active, lastTeaserTimeout, mask0, null)
        }
    }

    /**
     * Throws on a null value rather than writing JSON null. Both keys are always written, and the
     * timeout is kept or dropped when null according to the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: AppsFlyerConfiguration?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("active")
        this.booleanAdapter.toJson(writer, value_.active)
        writer.name("last_teaser_timeout")
        this.nullableDoubleAdapter.toJson(writer, value_.lastTeaserTimeout)
        writer.endObject()
    }
}
