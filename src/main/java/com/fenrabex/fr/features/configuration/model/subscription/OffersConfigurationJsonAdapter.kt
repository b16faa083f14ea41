/*
 * Converts OffersConfiguration to and from JSON. fromJson hands the value of "default" to the
 * OfferConfiguration adapter from Moshi and clears bit 0 of a mask when the key is seen. A mask of
 * -2 means the key was present, so the constructor is called directly. Otherwise a reflective
 * defaults constructor is used, which applies the declared default. toJson writes the single key
 * through the same nested adapter.
 */
package com.fenrabex.fr.features.configuration.model.subscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OffersConfigurationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OffersConfiguration>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("default")

    /**
     * The nested adapter comes from the Moshi instance, so parsing the inner object follows
     * whatever adapter Moshi has for OfferConfiguration.
     */
    private val nullableOfferConfigurationAdapter: JsonAdapter<OfferConfiguration?> =
        moshi.adapter(OfferConfiguration::class.java, emptySet(), "default")

    @Volatile
    private var constructorRef: Constructor<OffersConfiguration>? = null

    override fun fromJson(reader: JsonReader): OffersConfiguration {
        var default: OfferConfiguration? = null
        // One bit per property, cleared when the property is read
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    default = nullableOfferConfigurationAdapter.fromJson(reader)
                    mask = mask and 0x01.inv()
                }

                -1 -> {
                    // Keys other than "default" are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -2 is all bits set except bit 0, the state after "default" was read, even if its value
        // was null.
        return if (mask == -2) {
            OffersConfiguration(default = default)
        } else {
            // The lookup is cached in constructorRef, so reflection runs at most once per thread
            // race and not on every parse.
            val constructor = constructorRef ?: OffersConfiguration::class.java.getDeclaredConstructor(
                OfferConfiguration::class.java,
                Int::class.javaPrimitiveType!!,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            constructor.newInstance(
                default,
                mask,
                null
            )
        }
    }

    /**
     * A null value is rejected here instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: OffersConfiguration?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("default")
        nullableOfferConfigurationAdapter.toJson(writer, value.default)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(41) {
            append("GeneratedJsonAdapter(").append("OffersConfiguration").append(')')
        }
    }
}
