/*
 * Converts ArticleTextToSpeechContent to and from a JSON object with the keys "enabled",
 * "audio_track" and "subscription", each value going through its own Moshi adapter. fromJson
 * tracks in a bit mask which keys arrived. It uses the plain constructor when all three did, and
 * otherwise a cached reflective constructor that applies the class defaults. A JSON null for
 * "enabled" is rejected, while the other two keys accept null.
 */
package fr.torralio.editorial.features.article.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ArticleTextToSpeechContentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ArticleTextToSpeechContent>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "enabled",
            "audio_track",
            "subscription",
        )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType!!,
            emptySet(),
            "enabled",
        )

    /**
     * The adapter is typed with non-null map values while the property allows null values.
     * Generics are erased, so the cast in toJson only changes the static type.
     */
    private val audioTrackMapAdapter: JsonAdapter<Map<String, Any>?> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Any::class.java,
            ),
            emptySet(),
            "audioTrackMap",
        )

    private val subscriptionAdapter: JsonAdapter<AudioSubscription?> =
        moshi.adapter(
            AudioSubscription::class.java,
            emptySet(),
            "subscription",
        )

    @Volatile
    private var constructorRef: Constructor<ArticleTextToSpeechContent>? = null

    override fun fromJson(reader: JsonReader): ArticleTextToSpeechContent {
        // This starts at false so the defaults constructor never gets a null for its primitive
        // Boolean parameter when "enabled" is absent; reflection cannot unbox a null.
        var enabledValue: Boolean? = false
        var trackMapValue: Map<String, Any>? = null
        var subValue: AudioSubscription? = null
        // Bits 0, 1 and 2 are cleared for "enabled", "audio_track" and "subscription". All three
        // present gives -1 and ~7 = -8. With only "enabled" present the mask is -2, so the other
        // two properties take their defaults.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // The boolean adapter yields null for a JSON null, which becomes a
                    // JsonDataException naming the field and the reader path.
                    enabledValue =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("enabled", "enabled", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    trackMapValue = audioTrackMapAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    subValue = subscriptionAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Every field was read: use the primary constructor, otherwise let the defaults constructor fill the rest.
        if (mask0 == -8) {
            return ArticleTextToSpeechContent(
                enabled = enabledValue ?: false,
                audioTrackMap = trackMapValue,
                subscription = subValue,
            )
        }
        val localConstructor: Constructor<ArticleTextToSpeechContent> =
            constructorRef
                ?: ArticleTextToSpeechContent::class.java
                    .getDeclaredConstructor(
                        Boolean::class.javaPrimitiveType,
                        Map::class.java,
                        AudioSubscription::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { constructorRef = it }
        return localConstructor.newInstance(enabledValue, trackMapValue, subValue, mask0, null)
    }

    override fun toJson(
        writer: JsonWriter,
        value: ArticleTextToSpeechContent?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("enabled")
        booleanAdapter.toJson(writer, value.enabled)

        writer.name("audio_track")
        audioTrackMapAdapter.toJson(writer, value.audioTrackMap as Map<String, Any>?)

        writer.name("subscription")
        subscriptionAdapter.toJson(writer, value.subscription)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(48) {
            append("GeneratedJsonAdapter(").append("ArticleTextToSpeechContent").append(')')
        }
}
