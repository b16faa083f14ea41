/*
 * Converts ArticleContentSharing to and from a JSON object with Moshi. The share event goes
 * through the ArticleContentTags adapter, the configurations through a String-keyed map adapter
 * for configuration values, and both tracking blocks through one untyped map adapter. fromJson
 * follows the same mask scheme as the configuration adapter, over four properties. When any
 * property is missing, it builds the object through the cached default-argument constructor.
 * toJson writes the four names in option order.
 */
package com.fenrabex.fr.features.editorial.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ArticleContentSharingJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleContentSharing>() {
    /**
     * selectName returns the position in this list, so share_event is 0 through
     * tracking_completion at 3, matching both the when branches and the mask bits in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        *arrayOf<String>("share_event", "configurations", "tracking_click", "tracking_completion")
    )

    @Volatile private var	constructorRef: Constructor<ArticleContentSharing>? = null

    private val nullableArticleContentTagsAdapter: com.squareup.moshi.JsonAdapter<ArticleContentTags?> = moshi.adapter(ArticleContentTags::class.java, emptySet(), "shareEvent")

    /**
     * Built from a parameterized Map<String, ArticleContentSharingConfiguration> type, so Moshi
     * parses each value of the JSON object as a configuration.
     */
    private val nullableMapOfStringArticleContentSharingConfigurationAdapter:
            com.squareup.moshi.JsonAdapter<Map<String, ArticleContentSharingConfiguration>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java,
                ArticleContentSharingConfiguration::class.java
            ), emptySet(), "configurations"
        )

    /**
     * Values are typed Any, so each tracking entry comes back in Moshi's generic form, such as
     * strings, numbers as Double, nested maps or lists; both tracking properties share this one
     * adapter.
     */
    private val nullableMapOfStringAnyAdapter: com.squareup.moshi.JsonAdapter<Map<String, Any?>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java,
                Any::class.java
            ), emptySet(), "clickShareTracking"
        )



    override fun fromJson(reader: JsonReader): ArticleContentSharing? {
        // Each bit cleared marks a property that was present in the JSON
        var mask: Int = -1
        val result: Any

        reader.beginObject()

        var shareEvent: ArticleContentTags? = null
        var configurations: Map<String, ArticleContentSharingConfiguration>? = null
        var clickShareTracking: Map<String, Any?>? = null
        var shareCompleteTracking: Map<String, Any?>? = null

        while(reader.hasNext()) {
            when(reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Any value given under share_event, null included, clears bit 0, so the
                    // constructor's default is not applied.
                    shareEvent = this.nullableArticleContentTagsAdapter.fromJson(reader)
                    mask = mask and -2
                }
                1 -> {
                    configurations = this.nullableMapOfStringArticleContentSharingConfigurationAdapter.fromJson(reader)
                    mask = mask and -3
                }
                2 -> {
                    clickShareTracking = this.nullableMapOfStringAnyAdapter.fromJson(reader)
                    mask = mask and -5
                }
                3 -> {
                    shareCompleteTracking = this.nullableMapOfStringAnyAdapter.fromJson(reader)
                    mask = mask and -9
                }
            }
        }

        reader.endObject()
        // -16 means bits 0 to 3 are all cleared, so all four keys appeared. Example: a payload
        // with only share_event and configurations gives -1 and -2 and -3 = -4, leaving bits 2 and
        // 3 set, so both tracking maps take their declared defaults.
        if(mask == -16) {
            result = ArticleContentSharing(shareEvent, configurations, clickShareTracking, shareCompleteTracking)
        } else {
            // Missing properties take their defaults through the synthetic constructor
            val localConstructor: Constructor<ArticleContentSharing> = this.constructorRef
                ?: ArticleContentSharing::class.java.getDeclaredConstructor(
                    ArticleContentTags::class.java,
                    MutableMap::class.java,
                    MutableMap::class.java,
                    MutableMap::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }

            // Four values, then the mask, then a null marker argument: six slots in the order of
            // the parameter types looked up above. Reordering either one breaks the reflective
            // call.
            val args: Array<Any?> = arrayOfNulls(6)
            args[0] = shareEvent
            args[1] = configurations
            args[2] = clickShareTracking
            args[3] = shareCompleteTracking
            args[4] = mask
            args[5] = null
            result = localConstructor.newInstance(*args)
        }

        return result as ArticleContentSharing
    }

    override fun toJson(writer: JsonWriter, value_: ArticleContentSharing?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("share_event")
            this.nullableArticleContentTagsAdapter.toJson(writer, value_.shareEvent)
            writer.name("configurations")
            this.nullableMapOfStringArticleContentSharingConfigurationAdapter.toJson(writer, value_.configurations)
            writer.name("tracking_click")
            this.nullableMapOfStringAnyAdapter.toJson(writer, value_.clickShareTracking)
            writer.name("tracking_completion")
            this.nullableMapOfStringAnyAdapter.toJson(writer, value_.shareCompleteTracking)
            writer.endObject()
        }
    }


    public override fun toString(): String {
        // 43 is the exact length of the result: 21 for the prefix, 21 for the class name and 1 for
        // the parenthesis.
        val builder: StringBuilder = StringBuilder(43)
        builder.append("GeneratedJsonAdapter(")
        builder.append("ArticleContentSharing")
        builder.append(')')
        return builder.toString()
    }
}
