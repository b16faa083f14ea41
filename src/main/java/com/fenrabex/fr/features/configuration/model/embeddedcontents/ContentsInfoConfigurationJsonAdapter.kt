/*
 * Reads and writes ContentsInfoConfiguration as a JSON object with cache_file_name, url and hash
 * keys, all through one nullable String adapter. fromJson tracks in a bit mask which of the three
 * defaulted fields appeared. When all three did, it calls the ordinary constructor. Otherwise it
 * looks up the defaults constructor once, caches it in constructorRef and passes the mask so that
 * absent fields take their defaults. Unknown keys are skipped, and toJson always emits all three
 * keys.
 */
package com.fenrabex.fr.features.configuration.model.embeddedcontents

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ContentsInfoConfigurationJsonAdapter(moshi: Moshi) :
    JsonAdapter<ContentsInfoConfiguration>() {

    @Volatile
    private var constructorRef: Constructor<ContentsInfoConfiguration>? = null

    /**
     * Option index n is both the case number in fromJson and mask bit n, which matches the n-th
     * constructor parameter.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "cache_file_name",
        "url",
        "hash",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "cacheFileName",
    )

    override fun fromJson(reader: JsonReader): ContentsInfoConfiguration {
        var cacheFileName: String? = null
        var url: String? = null
        var hash: String? = null
        // Each cleared bit marks a parameter with a default value that was read from the JSON.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unmatched keys and their values are skipped whole, so the input may carry
                    // extra fields.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null counts as present: the bit is cleared and the field stays
                    // null instead of taking its default.
                    cacheFileName = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 0).inv()
                }
                1 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 1).inv()
                }
                2 -> {
                    hash = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 2).inv()
                }
            }
        }
        reader.endObject()
        // All parameters with a default value were present.
        if (mask == -8) {
            // -8 is -1 with bits 0 to 2 cleared (-1 - 7), meaning every key appeared, even if some
            // of them were null.
            return ContentsInfoConfiguration(
                cacheFileName = cacheFileName,
                url = url,
                hash = hash,
            )
        }
        // Otherwise the synthetic defaults constructor fills in the missing values.
        val localConstructor: Constructor<ContentsInfoConfiguration> = this.constructorRef
            ?: ContentsInfoConfiguration::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // For example, JSON with only url gives a mask of -1 with bit 1 cleared, which is -3, so
        // cache_file_name and hash take their defaults. The final null fills the
        // DefaultConstructorMarker parameter.
        return localConstructor.newInstance(
            cacheFileName,
            url,
            hash,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: ContentsInfoConfiguration?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cache_file_name")
        nullableStringAdapter.toJson(writer, value_.cacheFileName)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.name("hash")
        nullableStringAdapter.toJson(writer, value_.hash)
        writer.endObject()
    }

    /**
     * Capacity 47 is the length of GeneratedJsonAdapter(ContentsInfoConfiguration): 21 + 25 + 1.
     */
    override fun toString(): String = buildString(capacity = 47) {
        append("GeneratedJsonAdapter(")
        append("ContentsInfoConfiguration")
        append(')')
    }
}
