/*
 * Converts between JSON objects and WebPagerItem values with Moshi. One delegate adapter per field
 * type is resolved when this adapter is built. fromJson matches keys against a fixed option list
 * by index and reads each value through its delegate. It also records in a bit mask which of the
 * two optional keys appeared. When both appear it calls the constructor directly; otherwise it
 * passes the mask to Kotlin's synthetic default-arguments constructor, which is found by
 * reflection once and cached.
 */
package com.fenrabex.fr.features.configuration.model.application

import androidx.compose.runtime.internal.StabilityInferred
import com.fenrabex.fr.features.configuration.model.others.ReusableIllustrationConfiguration
import com.fenrabex.fr.features.navigation.PagerType
import fr.torralio.foundation.filters.StreamFilter
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Every delegate is requested from the given Moshi once, at construction, and the single String
 * adapter serves id, title and content_url alike.
 */
@StabilityInferred(parameters = 0)
class WebPagerItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WebPagerItem>() {

    /** Field binding options that reads raw fields from reader to typed nullable objects. */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "type",
            "id",
            "title",
            "parsing_filter",
            "content_url",
            "left_illustration"
        )

    /** adapter field to map [PagerType] type. */
    private val pagerTypeAdapter: JsonAdapter<PagerType> = moshi.adapter(
        PagerType::class.java,
        emptySet(), "type"
    )

    /** adapter field to map [String] type. */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    /** adapter field to map [StreamFilter] type. */
    private val nullableStreamFilterAdapter: JsonAdapter<StreamFilter?> = moshi.adapter(
        StreamFilter::class.java,
        emptySet(),
        "parsingFilter"
    )

    /** adapter field to map [ReusableIllustrationConfiguration] type. */
    private val nullableReusableIllustrationConfigurationAdapter: JsonAdapter<ReusableIllustrationConfiguration?> =
        moshi.adapter(
            ReusableIllustrationConfiguration::class.java,
            emptySet(),
            "leftIllustration"
        )

    /**
     * Caches the reflective constructor after its first lookup; concurrent first calls may each
     * look it up, and the last write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<WebPagerItem>? = null

    /**
     * This method parsing data from json api raw form to map it in [WebPagerItem] fields
     * @param reader a [JsonReader] that support reading values from the JSON stream.
     * @return mapped instance of [WebPagerItem]
     */
    override fun fromJson(reader: JsonReader): WebPagerItem {
        // Locals start as null, so a required value still null after the loop means its key never
        // appeared, which is reported as a missing property.
        var type: PagerType? = null
        var id: String? = null
        var title: String? = null
        var parsingFilter: StreamFilter? = null
        var contentUrl: String? = null
        var leftIllustration: ReusableIllustrationConfiguration? = null

        // All bits start set; bits 3 and 5 match the parameter positions of parsingFilter and
        // leftIllustration, and a bit still set tells the synthetic constructor to use that
        // parameter's default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra JSON fields do
                    // not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }

                0 -> {
                    // An explicit JSON null for a required field throws at once; a repeated key
                    // overwrites the earlier value.
                    type = pagerTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                }

                1 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }

                2 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                }

                3 -> {
                    parsingFilter = nullableStreamFilterAdapter.fromJson(reader)
                    // Clearing bit 3 records that parsing_filter was present, even if its value
                    // was null, so that null replaces the default.
                    mask = mask and 0xFFFFFFF7.toInt()
                }

                4 -> {
                    contentUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentUrl", "content_url", reader)
                }

                5 -> {
                    leftIllustration = nullableReusableIllustrationConfigurationAdapter.fromJson(reader)
                    // Clears bit 5 in the same way for left_illustration.
                    mask = mask and 0xFFFFFFDF.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFD7 is the starting mask with bits 3 and 5 cleared, meaning both optional keys
        // were read. With only parsing_filter present the mask is 0xFFFFFFF7, so the reflective
        // path runs with bit 5 still set.
        if (mask == 0xFFFFFFD7.toInt()) {
            return WebPagerItem(
                type ?: throw Util.missingProperty("type", "type", reader),
                id ?: throw Util.missingProperty("id", "id", reader),
                title ?: throw Util.missingProperty("title", "title", reader),
                parsingFilter,
                contentUrl ?: throw Util.missingProperty("contentUrl", "content_url", reader),
                leftIllustration
            )
        } else {
            // The six declared parameter types are followed by the int mask and Moshi's marker
            // class, the signature of Kotlin's synthetic default-arguments constructor.
            val localConstructor: Constructor<WebPagerItem> = constructorRef ?: WebPagerItem::class.java.getDeclaredConstructor(
                PagerType::class.java,
                String::class.java,
                String::class.java,
                StreamFilter::class.java,
                String::class.java,
                ReusableIllustrationConfiguration::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // The trailing null fills the marker parameter; required values are still checked
            // before the call.
            return localConstructor.newInstance(
                type ?: throw Util.missingProperty("type", "type", reader),
                id ?: throw Util.missingProperty("id", "id", reader),
                title ?: throw Util.missingProperty("title", "title", reader),
                parsingFilter,
                contentUrl ?: throw Util.missingProperty("contentUrl", "content_url", reader),
                leftIllustration,
                mask,
                null
            )
        }
    }

    /**
     * This method parsing [webPagerItem] fields to json api raw form.
     *
     * @param writer a [JsonWriter] that receives the JSON output.
     * @param webPagerItem instance of [WebPagerItem] to map its fields to json raw.
     */
    override fun toJson(writer: JsonWriter, webPagerItem: WebPagerItem?) {
        // Callers that need to write null must wrap this adapter with nullSafe().
        if (webPagerItem == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in option-list order, and the nullable fields go to their delegates
        // even when null.
        writer.beginObject()
        writer.name("type")
        pagerTypeAdapter.toJson(writer, webPagerItem.type)
        writer.name("id")
        stringAdapter.toJson(writer, webPagerItem.id)
        writer.name("title")
        stringAdapter.toJson(writer, webPagerItem.title)
        writer.name("parsing_filter")
        nullableStreamFilterAdapter.toJson(writer, webPagerItem.parsingFilter)
        writer.name("content_url")
        stringAdapter.toJson(writer, webPagerItem.contentUrl)
        writer.name("left_illustration")
        nullableReusableIllustrationConfigurationAdapter.toJson(writer, webPagerItem.leftIllustration)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(34) { append("GeneratedJsonAdapter(WebPagerItem)") }
    }
}
