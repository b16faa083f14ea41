/*
 * Maps AudioSubscription to and from a JSON object with six snake_case string keys, all read and
 * written through one shared String adapter. fromJson clears one mask bit for each key it meets.
 * It builds the object directly when all six keys were present, and otherwise through a cached
 * reflective constructor that gives absent fields their defaults. toJson writes the six keys in
 * the order of the options list.
 */
package fr.torralio.editorial.features.article.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class AudioSubscriptionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AudioSubscription>() {
    /**
     * Indices 0 to 5 follow this order and decide which local variable each when branch fills.
     * Reordering the list without changing the branches would swap fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "title_text",
            "subtitle_text",
            "subscription_text",
            "subscription_deeplink",
            "footer_text",
            "footer_deeplink",
        )

    /**
     * One adapter serves all six fields because each is a nullable String, so a JSON null simply
     * yields null for that field.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            kotlin.collections.emptySet(),
            "titleText",
        )

    @Volatile
    private var constructorRef: Constructor<AudioSubscription>? = null

    override fun fromJson(reader: JsonReader): AudioSubscription {
        var titleValue: String? = null
        var subtitleValue: String? = null
        // These locals are declared in a different order from the keys, so read the when branches,
        // not the declaration order, to see which key fills which variable.
        var footerValue: String? = null
        var subTextValue: String? = null
        var subDeeplinkValue: String? = null
        var footerDeeplinkValue: String? = null
        // Bit n is cleared when the key at index n is read, and all six present gives -1 and ~0x3F
        // = -64. If only "title_text" and "footer_text" arrive, bits 0 and 4 are cleared, leaving
        // -18, and the other four fields take their defaults.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    titleValue = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    subtitleValue = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    subTextValue = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    subDeeplinkValue = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    footerValue = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    footerDeeplinkValue = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                -1 -> {
                    // A key not in options is skipped, name and value, so unknown keys are ignored
                    // instead of causing a failure.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Every field was read: use the primary constructor, otherwise let the defaults constructor fill the rest.
        if (mask0 == -64) {
            return AudioSubscription(
                titleText = titleValue,
                subtitleText = subtitleValue,
                subscriptionText = subTextValue,
                subscriptionDeeplink = subDeeplinkValue,
                footerText = footerValue,
                footerDeeplink = footerDeeplinkValue,
            )
        }
        // The parameter types are the six Strings, then the Int mask and the marker, which
        // together select Kotlin's defaults constructor.
        val localConstructor: Constructor<AudioSubscription> =
            constructorRef
                ?: AudioSubscription::class.java
                    .getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { constructorRef = it }
        // The final null fills the marker parameter. The mask tells the constructor which of the
        // six values to replace with defaults.
        return localConstructor.newInstance(
            titleValue,
            subtitleValue,
            subTextValue,
            subDeeplinkValue,
            footerValue,
            footerDeeplinkValue,
            mask0,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: AudioSubscription?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("title_text")
        stringAdapter.toJson(writer, value.titleText)

        writer.name("subtitle_text")
        stringAdapter.toJson(writer, value.subtitleText)

        writer.name("subscription_text")
        stringAdapter.toJson(writer, value.subscriptionText)

        writer.name("subscription_deeplink")
        stringAdapter.toJson(writer, value.subscriptionDeeplink)

        writer.name("footer_text")
        stringAdapter.toJson(writer, value.footerText)

        writer.name("footer_deeplink")
        stringAdapter.toJson(writer, value.footerDeeplink)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(39) {
            append("GeneratedJsonAdapter(").append("AudioSubscription").append(')')
        }
}
