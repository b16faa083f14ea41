/*
 * Reads and writes PianoPrivacyStorageKeys as a JSON object with two optional string-list fields,
 * "keys" and "modes", and both go through one shared adapter for nullable string lists. fromJson
 * records which names it met in a bit mask. It then calls either the plain constructor or a
 * default-applying constructor found by reflection and cached in constructorRef. toJson always
 * writes both names.
 */
package com.fenrabex.fr.features.configuration.model.third_parties

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
class PianoPrivacyStorageKeysJsonAdapter(moshi: Moshi) :
    JsonAdapter<PianoPrivacyStorageKeys>() {
    /**
     * selectName returns the position in this list, so 0 means keys and 1 means modes; reordering
     * the names breaks the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("keys", "modes")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "keys")

    /**
     * Filled on first need and volatile, so other threads see the cached constructor; a race at
     * most repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PianoPrivacyStorageKeys>? = null

    override fun fromJson(reader: JsonReader): PianoPrivacyStorageKeys {
        var keys: List<String>? = null
        var modes: List<String>? = null
        // All bits start set and each name found clears its own bit, so a bit still set marks a
        // property left to its declared default. A name read twice overwrites the value and leaves
        // the mask unchanged.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Names outside options are dropped together with their value, so extra fields
                    // never fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    keys = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    modes = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Equal only when bits 0 and 1 are both clear, meaning both names appeared. Example: JSON
        // with only "keys" leaves mask0 at 0xfffffffe with bit 1 still set, so the else branch
        // runs and modes takes its default.
        return if (mask0 == 0xfffffffc.toInt()) {
            PianoPrivacyStorageKeys(
                keys = keys,
                modes = modes
            )
        } else {
            // Some properties were absent: the synthetic constructor applies their defaults
            val localConstructor: Constructor<PianoPrivacyStorageKeys> =
                this.constructorRef ?:
                    PianoPrivacyStorageKeys::class.java.getDeclaredConstructor(List::class.java,
                            List::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // mask0 tells the constructor which arguments to replace with defaults; the trailing
            // null fills the marker parameter.
            localConstructor.newInstance(
                keys,
                modes,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PianoPrivacyStorageKeys?) {
        // A null object is rejected rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in " +
                    ".nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("keys")
        nullableListOfStringAdapter.toJson(writer, value_.keys)
        writer.name("modes")
        nullableListOfStringAdapter.toJson(writer, value_.modes)
        writer.endObject()
    }

    /**
     * 45 is the exact length of the resulting text, so the builder never has to grow.
     */
    override fun toString(): String = buildString(45) {
            append("GeneratedJsonAdapter(").append("PianoPrivacyStorageKeys")
            append(')')
        }
}
