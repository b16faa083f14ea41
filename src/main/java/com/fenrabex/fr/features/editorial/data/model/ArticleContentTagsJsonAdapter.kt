/*
 * Converts a JSON object to ArticleContentTags and back with Moshi, reading only the "tags" key
 * and skipping every other key with its value. While decoding, a bitmask records which parameters
 * were found. If "tags" was present, the normal constructor is called. Otherwise a
 * default-argument constructor is found by reflection and cached for later calls.
 */
package com.fenrabex.fr.features.editorial.data.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ArticleContentTagsJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleContentTags>() {
    /**
     * selectName maps "tags" to index 0 and any other name to -1.
     */
    private val options = JsonReader.Options.of("tags")
    private val nullableArrayListOfAnalyticsElementTagEntityAdapter =
        moshi.adapter<ArrayList<AnalyticsElementTagEntity>?>(Types.newParameterizedType(
            ArrayList::class.java, AnalyticsElementTagEntity::class.java),
            emptySet(), "tags")

    /**
     * Set on first use and kept, so reflection runs once per adapter; volatile so other threads
     * see the cached constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ArticleContentTags>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ArticleContentTags").append(')')
    }

    override fun fromJson(reader: JsonReader): ArticleContentTags {
        // Bit 0 set means tags was absent; reading the key clears it, taking mask0 from -1 to -2.
        var mask0 = -1
        var tags: ArrayList<AnalyticsElementTagEntity>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    tags = nullableArrayListOfAnalyticsElementTagEntityAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
            }
        }
        reader.endObject()
        // Example: {"tags":null} leaves mask0 at -2 and builds ArticleContentTags(null), while {}
        // keeps -1 and passes the mask so the class's own default for tags applies instead of
        // null.
        return if (mask0 == -2) {
            ArticleContentTags(tags)
        } else {
            // The mask is passed as the int parameter, and null is passed for the trailing marker
            // parameter that selects this constructor.
            val constructor = this.constructorRef ?: ArticleContentTags::class.java.getDeclaredConstructor(ArrayList::class.java, Int::class.javaPrimitiveType,   Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            constructor.newInstance(tags, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ArticleContentTags?) {
        // Null values are refused; the "tags" name is written even when the list is null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tags")
        nullableArrayListOfAnalyticsElementTagEntityAdapter.toJson(writer, value_.tags)
        writer.endObject()
    }
}
