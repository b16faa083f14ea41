/*
 * Maps PianoPrivacy to and from a JSON object with six snake_case list keys, using three element
 * adapters obtained from Moshi, one each for PianoPrivacyProperties, PianoPrivacyEvents and
 * PianoPrivacyStorageKeys lists; each adapter is shared by an include key and an exclude key.
 * fromJson collects whichever keys are present and tracks them in a bitmask. It then builds the
 * object through the ordinary constructor when all six were present, or otherwise through a
 * reflectively found default-argument constructor that receives the mask. toJson emits all six
 * keys in the same order as the options list.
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

@StabilityInferred(parameters = 0)
class PianoPrivacyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PianoPrivacy>() {

    /**
     * Positions 0 to 5 are the numbers matched by the when in fromJson, and each branch clears bit
     * 1 shl index. Adding a key needs a new branch, a new bit and a new constructor parameter.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("include_properties",
        "exclude_properties", "include_events", "exclude_events", "include_storage_keys",
        "exclude_storage_keys")

    /**
     * include_properties and exclude_properties are both decoded with this single adapter because
     * they share an element type.
     */
    private val nullableListOfPianoPrivacyPropertiesAdapter:
            JsonAdapter<List<PianoPrivacyProperties>?> = moshi.adapter(Types.newParameterizedType(
        List::class.java, PianoPrivacyProperties::class.java),
        emptySet(), "includeProperties")

    private val nullableListOfPianoPrivacyEventsAdapter:
            JsonAdapter<List<PianoPrivacyEvents>?> = moshi.adapter(Types.newParameterizedType(
        List::class.java, PianoPrivacyEvents::class.java),
        emptySet(), "includeEvents")

    private val nullableListOfPianoPrivacyStorageKeysAdapter:
            JsonAdapter<List<PianoPrivacyStorageKeys>?> = moshi.adapter(Types.newParameterizedType(
        List::class.java, PianoPrivacyStorageKeys::class.java),
        emptySet(), "includeStorageKeys")

    /**
     * Holds the default-argument constructor after its first lookup; volatile so a value stored by
     * one thread is visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<PianoPrivacy>? = null

    override fun fromJson(reader: JsonReader): PianoPrivacy {
        // A set bit marks a property that was not read and keeps its default value.
        var mask0 = -1
        var includeProperties: List<PianoPrivacyProperties>? = null
        var excludeProperties: List<PianoPrivacyProperties>? = null
        var includeEvents: List<PianoPrivacyEvents>? = null
        var excludeEvents: List<PianoPrivacyEvents>? = null
        var includeStorageKeys: List<PianoPrivacyStorageKeys>? = null
        var excludeStorageKeys: List<PianoPrivacyStorageKeys>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Each recognised name reads its value with the matching list adapter and clears its
            // bit. A name seen twice is read twice, and the later value stays.
            when (reader.selectName(options)) {
                0 -> {
                    includeProperties = nullableListOfPianoPrivacyPropertiesAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    excludeProperties = nullableListOfPianoPrivacyPropertiesAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    includeEvents = nullableListOfPianoPrivacyEventsAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    excludeEvents = nullableListOfPianoPrivacyEventsAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    includeStorageKeys = nullableListOfPianoPrivacyStorageKeysAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    excludeStorageKeys = nullableListOfPianoPrivacyStorageKeysAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole unknown value, nested objects included, so the
                    // loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -64 is -1 with the low six bits cleared, meaning every key appeared. If only
        // exclude_properties and include_events were present, the mask is -1 and not 2 and not 4,
        // which is -7. The reflective path then runs, and the four still-set bits give those
        // properties their declared defaults.
        if (mask0 == -64) {
            @Suppress("UNCHECKED_CAST")
            return PianoPrivacy(
                includeProperties = includeProperties,
                excludeProperties = excludeProperties,
                includeEvents = includeEvents,
                excludeEvents = excludeEvents,
                includeStorageKeys = includeStorageKeys,
                excludeStorageKeys = excludeStorageKeys
            )
        } else {
            // The parameter list mirrors the data class: six lists, then the Int mask, then the
            // marker type whose slot receives null. A change in the number of properties makes
            // this lookup throw NoSuchMethodException, while a reordering still resolves but mixes
            // up the values.
            val localConstructor: Constructor<PianoPrivacy> = this.constructorRef
                ?: PianoPrivacy::class.java.getDeclaredConstructor(List::class.java,
                    List::class.java, List::class.java, List::class.java, List::class.java,
                    List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(includeProperties,
                excludeProperties,
                includeEvents,
                excludeEvents,
                includeStorageKeys,
                excludeStorageKeys,
                mask0,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: PianoPrivacy?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("include_properties")
        nullableListOfPianoPrivacyPropertiesAdapter.toJson(writer, value_.includeProperties)
        writer.name("exclude_properties")
        nullableListOfPianoPrivacyPropertiesAdapter.toJson(writer, value_.excludeProperties)
        writer.name("include_events")
        nullableListOfPianoPrivacyEventsAdapter.toJson(writer, value_.includeEvents)
        writer.name("exclude_events")
        nullableListOfPianoPrivacyEventsAdapter.toJson(writer, value_.excludeEvents)
        writer.name("include_storage_keys")
        nullableListOfPianoPrivacyStorageKeysAdapter.toJson(writer, value_.includeStorageKeys)
        writer.name("exclude_storage_keys")
        nullableListOfPianoPrivacyStorageKeysAdapter.toJson(writer, value_.excludeStorageKeys)
        writer.endObject()
    }

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("PianoPrivacy").append(')')
    }
}
