/*
 * Converts ArticleContentSharingConfiguration to and from a JSON object with Moshi. fromJson walks
 * the object's keys and sends each known name to the shared string adapter or to the
 * ArticleContentTags adapter. It also records in a bitmask which of the six properties appeared. A
 * full mask calls the primary constructor; any other mask goes through Kotlin's default-argument
 * constructor, which is found by reflection once and cached in constructorRef. toJson writes all
 * six names in a fixed order and hands null values to the same adapters.
 */
package com.fenrabex.fr.features.editorial.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ArticleContentSharingConfigurationJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleContentSharingConfiguration>() {
    /**
     * selectName returns a name's index in this list, so the when branches in fromJson depend on
     * this exact order; a name not in the list yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        *arrayOf<String>("subject", "text", "url", "url_suffix", "template_id", "share_completed_event")
    )

    @Volatile private var	constructorRef: Constructor<ArticleContentSharingConfiguration>? = null

    /**
     * One adapter instance serves all five string properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "subject")

    private val nullableArticleContentTagsAdapter: JsonAdapter<ArticleContentTags?> = moshi.adapter(ArticleContentTags::class.java, emptySet(), "shareCompleteEvent")



    override fun fromJson(reader: JsonReader): ArticleContentSharingConfiguration? {
        // Each bit cleared marks a property that was present in the JSON
        var mask: Int = -1
        val result: Any

        reader.beginObject()

        var subject: String? = null
        var text: String? = null
        var url: String? = null
        var urlSuffix: String? = null
        var templateId: String? = null
        var shareCompleteEvent: ArticleContentTags? = null

        while(reader.hasNext()) {
            when(reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    subject = this.nullableStringAdapter.fromJson(reader)
                    // Bit n stands for option n: -2 clears bit 0, -3 bit 1, and so on up to -33
                    // for bit 5. A key given with an explicit null still clears its bit, and a
                    // repeated key just overwrites the earlier value.
                    mask = mask and -2
                }
                1 -> {
                    text = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and -3
                }
                2 -> {
                    url = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and -5
                }
                3 -> {
                    urlSuffix = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and -9
                }
                4 -> {
                    templateId = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and -17
                }
                5 -> {
                    shareCompleteEvent = this.nullableArticleContentTagsAdapter.fromJson(reader)
                    mask = mask and -33
                }
            }
        }

        reader.endObject()
        // With all six bits cleared, -1 becomes -64, meaning every property was in the JSON.
        // Example: if only subject and url are present, -1 and -2 and -5 gives -6, so bits 1, 3, 4
        // and 5 stay set and the synthetic constructor fills text, urlSuffix, templateId and
        // shareCompleteEvent with their defaults.
        if(mask == -64) {
            result = ArticleContentSharingConfiguration(subject, text, url, urlSuffix, templateId, shareCompleteEvent)
        } else {
            // Missing properties take their defaults through the synthetic constructor
            val localConstructor: Constructor<ArticleContentSharingConfiguration> = this.constructorRef
                ?: ArticleContentSharingConfiguration::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, ArticleContentTags::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }

            // Six property values, then the mask, then a null for the marker parameter, matching
            // the parameter list looked up above.
            val args: Array<Any?> = arrayOfNulls(8)
            args[0] = subject
            args[1] = text
            args[2] = url
            args[3] = urlSuffix
            args[4] = templateId
            args[5] = shareCompleteEvent
            args[6] = mask
            args[7] = null
            result = localConstructor.newInstance(*args)
        }

        return result as ArticleContentSharingConfiguration
    }

    override fun toJson(writer: JsonWriter, value_: ArticleContentSharingConfiguration?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("subject")
            this.nullableStringAdapter.toJson(writer, value_.subject)
            writer.name("text")
            this.nullableStringAdapter.toJson(writer, value_.text)
            writer.name("url")
            this.nullableStringAdapter.toJson(writer, value_.url)
            writer.name("url_suffix")
            this.nullableStringAdapter.toJson(writer, value_.urlSuffix)
            writer.name("template_id")
            this.nullableStringAdapter.toJson(writer, value_.templateId)
            writer.name("share_completed_event")
            this.nullableArticleContentTagsAdapter.toJson(writer, value_.shareCompleteEvent)
            writer.endObject()
        }
    }

    public override fun toString(): String {
        // 56 is the exact length of the returned text: 21 for the prefix, 34 for the class name
        // and 1 for the closing parenthesis.
        val builder: StringBuilder = StringBuilder(56)
        builder.append("GeneratedJsonAdapter(")
        builder.append("ArticleContentSharingConfiguration")
        builder.append(')')
        return builder.toString()
    }
}
