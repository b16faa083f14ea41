/*
 * Converts OfferedArticleSharingConfigurations to and from a JSON object whose only recognised
 * key, "default", holds a nested OfferedArticleSharingConfigurationDefault read and written
 * through the adapter Moshi supplies for that type. fromJson records in mask0 whether the key
 * appeared. When it did not, the instance is built through the reflective defaults constructor,
 * which is cached in constructorRef after the first lookup.
 */
package fr.torralio.editorial.features.article.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OfferedArticleSharingConfigurationsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OfferedArticleSharingConfigurations>() {
    val options: JsonReader.Options = JsonReader.Options.of(
        "default",
    )

    val nullableOfferedArticleSharingConfigurationDefaultAdapter: JsonAdapter<OfferedArticleSharingConfigurationDefault?> = moshi.adapter(
        OfferedArticleSharingConfigurationDefault::class.java,
        emptySet(),
        "default",
    )

    @Volatile
    var constructorRef: Constructor<OfferedArticleSharingConfigurations>? = null

    override fun fromJson(reader: JsonReader): OfferedArticleSharingConfigurations {
        var defaultConfiguration: OfferedArticleSharingConfigurationDefault? = null
        // Bit 0 stays set only if "default" never appears; unknown keys are skipped and leave the
        // mask unchanged.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // defaultConfiguration
                    defaultConfiguration = nullableOfferedArticleSharingConfigurationDefaultAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"default": null} clears bit 0, so mask0 becomes 0xfffffffe and the plain
        // constructor receives null. An empty object {} leaves mask0 at -1, so the else branch
        // passes that mask and defaultConfiguration takes its declared default of null.
        return if (mask0 == 0xfffffffe.toInt()) {
            OfferedArticleSharingConfigurations(
                defaultConfiguration = defaultConfiguration,
            )
        } else {
            val localConstructor: Constructor<OfferedArticleSharingConfigurations> =
                constructorRef ?: OfferedArticleSharingConfigurations::class.java.getDeclaredConstructor(
                    OfferedArticleSharingConfigurationDefault::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            // The trailing null fills the marker parameter that selects the defaults constructor.
            localConstructor.newInstance(
                defaultConfiguration,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: OfferedArticleSharingConfigurations?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The key is written on every call, including when defaultConfiguration is null.
        writer.beginObject()
        writer.name("default")
        nullableOfferedArticleSharingConfigurationDefaultAdapter.toJson(writer, value.defaultConfiguration)
        writer.endObject()
    }

    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(")
        append("OfferedArticleSharingConfigurations")
        append(')')
    }
}
