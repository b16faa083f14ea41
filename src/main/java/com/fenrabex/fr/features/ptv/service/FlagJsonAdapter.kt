/*
 * Converts between JSON objects and Flag values with Moshi, using the keys slug, title and
 * illustration. fromJson walks the object key by key, matches each name against options and hands
 * the value to a delegate adapter that Moshi supplied once in the constructor. toJson writes the
 * same three keys in a fixed order through those delegates. slug and title must be present and
 * non-null, while illustration may be missing or null.
 */
package com.fenrabex.fr.features.ptv.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.fenrabex.fr.features.configuration.model.others.ReusableIllustrationConfiguration

/** [JsonAdapter] for [Flag]. */
class FlagJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Flag>() {
    /**
     * Each position here is the index selectName returns, so the when branches in fromJson depend
     * on this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("slug", "title", "illustration")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "slug")

    private val nullableReusableIllustrationConfigurationAdapter:
        JsonAdapter<ReusableIllustrationConfiguration?> =
        moshi.adapter(
            ReusableIllustrationConfiguration::class.java,
            emptySet(),
            "illustration",
        )

    override fun fromJson(reader: JsonReader): Flag {
        reader.beginObject()

        var slug: String? = null
        var title: String? = null
        var illustration: ReusableIllustrationConfiguration? = null
        var selectName: Int

        while (reader.hasNext()) {
            // An unknown key gives -1; for example {"slug":"a","title":"b","x":1} skips x and
            // leaves illustration null.
            selectName = reader.selectName(options)
            when (selectName) {
                0 -> slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                2 -> illustration = nullableReusableIllustrationConfigurationAdapter.fromJson(reader)
                -1 -> {
                    // selectName leaves an unmatched name unread, so both the name and its value
                    // must be skipped before the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // The missing-key checks run only after the whole object is read, and a repeated key keeps
        // its last value.
        return Flag(
            slug ?: throw Util.missingProperty("slug", "slug", reader),
            title ?: throw Util.missingProperty("title", "title", reader),
            illustration,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: Flag?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("slug")
        stringAdapter.toJson(writer, value_.slug)

        writer.name("title")
        stringAdapter.toJson(writer, value_.title)

        writer.name("illustration")
        nullableReusableIllustrationConfigurationAdapter.toJson(writer, value_.illustration)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Flag)"
}
