/*
 * Converts PlatformConfiguration to and from a JSON object with the keys id, type, title, enabled,
 * url and icon. Reading matches each key against a fixed option list, decodes its value with a
 * delegate adapter and records in a bit mask which keys appeared. The mask then chooses between
 * the primary constructor and a default-filling constructor, which is found by reflection and
 * cached. Writing emits all six keys in a fixed order.
 */
package com.fenrabex.fr.features.configuration.model.platforms

import androidx.compose.runtime.internal.StabilityInferred

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.`internal`.Util

@StabilityInferred(parameters = 0)
class PlatformConfigurationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlatformConfiguration>() {

    /**
     * Each name's position is the index that selectName returns, so the branches in fromJson must
     * follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "id",
            "type",
            "title",
            "enabled",
            "url",
            "icon"
            )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
            String::class.java,
            emptySet(),
            "id"
            )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "enabled"
            )

    private val nullableIllustrationConfigurationAdapter:
            JsonAdapter<IllustrationConfiguration?> = moshi.adapter(
            IllustrationConfiguration::class.java,
            emptySet(),
            "icon"
            )

    /**
     * Cached after the first lookup, and Volatile makes the stored value visible to other threads;
     * a race only repeats the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PlatformConfiguration>? = null

    override fun fromJson(reader: JsonReader): PlatformConfiguration {
        reader.beginObject()
        var id: String? = null
        var type: String? = null
        var title: String? = null
        var enabled: Boolean? = null
        var url: String? = null
        var icon: IllustrationConfiguration? = null
        // Each cleared bit marks a property present in the JSON; the others take their defaults.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so the property is set to null
                    // rather than left to its default.
                    mask = mask and 1.inv()
                }
                1 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    enabled = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    icon = nullableIllustrationConfigurationAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
                -1 -> {
                    // selectName returned -1 for a key that is not in options, so the name and its
                    // whole value, nested or not, are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bits 0 to 5 of -1 leaves -64, so this means all six keys appeared. With only id
        // and title present, the mask is -6, bits 1, 3, 4 and 5 stay set, and the else branch
        // runs.
        if (mask == -64) {
            return PlatformConfiguration(id, type, title, enabled, url, icon)
        } else {
            // Looks up Kotlin's synthetic constructor, which takes the six values plus an Int mask
            // and a marker; each set bit makes that parameter take its declared default.
            @Suppress("UNCHECKED_CAST") val localConstructor:
                    Constructor<PlatformConfiguration> =
                    this.constructorRef ?: PlatformConfiguration::class.java.getDeclaredConstructor(
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            Boolean::class.javaObjectType,
                            String::class.java,
                            IllustrationConfiguration::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                            ).also { this.constructorRef = it }
            // The trailing null fills the marker parameter.
            return localConstructor.newInstance(
                    id,
                    type,
                    title,
                    enabled,
                    url,
                    icon,
                    mask,
                    null
                    )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PlatformConfiguration?) {
        if (value_ == null) {
            // The adapter rejects a null object itself, and nullSafe wraps it so that JSON null is
            // written instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable" +
                    " values.")
        }
        writer.beginObject()
        // Null field values still go to the delegates, so whether such a key appears in the output
        // depends on the writer's serializeNulls setting.
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("enabled")
        nullableBooleanAdapter.toJson(writer, value_.enabled)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.name("icon")
        nullableIllustrationConfigurationAdapter.toJson(writer, value_.icon)
        writer.endObject()
    }

    /**
     * 43 is the exact length of the result: 21 characters for GeneratedJsonAdapter(, 21 for
     * PlatformConfiguration and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("PlatformConfiguration").append(')')
    }
}
