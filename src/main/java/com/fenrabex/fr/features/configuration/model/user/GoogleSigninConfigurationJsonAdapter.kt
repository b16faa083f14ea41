/*
 * Converts a GoogleSigninConfiguration to and from a JSON object holding one boolean "active"
 * field, using Moshi. Reading walks the object's names, parses "active" through the boolean
 * adapter, skips unknown names and records in a bit mask whether the field appeared. Writing
 * always emits the same single field. When "active" is absent, the value is built through a
 * defaults constructor found by reflection and cached across calls.
 */
package com.fenrabex.fr.features.configuration.model.user

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
class GoogleSigninConfigurationJsonAdapter(moshi: Moshi) : JsonAdapter<GoogleSigninConfiguration>() {
    /**
     * Volatile so a constructor looked up on one thread is seen by others; a race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<GoogleSigninConfiguration>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("active")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(kotlin.Boolean::class.java,
        emptySet(), "active")

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter").append('(').append("GoogleSigninConfiguration").append(')')
    }

    override fun fromJson(reader: JsonReader): GoogleSigninConfiguration {
        // All bits start set; bit 0 is cleared once "active" is read, so -1 at the end means it
        // was missing.
        var mask1 = -1
        var active: Boolean? = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    active = booleanAdapter.fromJson(reader)
                    // An explicit JSON null is rejected rather than treated as absent.
                    if (active == null) {
                        throw Util.unexpectedNull("active", "active", reader)
                    }
                    mask1 = mask1 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (mask1 == 0xfffffffe.toInt()) {
            GoogleSigninConfiguration(
                active = active!!
            )
        } else {
            // Falls back to the synthetic defaults constructor for the fields that were absent
            val localConstructor: Constructor<GoogleSigninConfiguration> = this.constructorRef
                ?: GoogleSigninConfiguration::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Bit 0 still set in the mask makes the Kotlin defaults constructor use the declared
            // default for "active".
            localConstructor.newInstance(active, mask1, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: GoogleSigninConfiguration?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("active")
        booleanAdapter.toJson(writer, value_.active)
        writer.endObject()
    }
}
