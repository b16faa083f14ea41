/*
 * Converts OfferedArticleSharingConfigurationDefault to and from a JSON object with the keys
 * items, subject, text and url_suffix. fromJson matches each key by index against options and
 * reads its value through the list or string adapter. It also clears one bit of mask0 for each key
 * it sees, and the final mask decides between the plain constructor and the reflective one that
 * gives absent keys the class's declared defaults. toJson writes all four keys back in a fixed
 * order.
 */
package fr.torralio.editorial.features.article.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OfferedArticleSharingConfigurationDefaultJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OfferedArticleSharingConfigurationDefault>() {
    /**
     * The order of these keys fixes the indices selectName returns, and both the when branches in
     * fromJson and the mask bits depend on those indices.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "items",
        "subject",
        "text",
        "url_suffix",
    )

    val nullableListOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            String::class.java,
        ),
        emptySet(),
        "items",
    )

    /**
     * This one adapter is shared by subject, text and url_suffix.
     */
    val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "subject",
    )

    /**
     * Holds the defaults constructor once it has been looked up, so later calls skip the
     * reflection; it is volatile so a reference stored by one thread is seen by others.
     */
    @Volatile
    var constructorRef: Constructor<OfferedArticleSharingConfigurationDefault>? = null

    override fun fromJson(reader: JsonReader): OfferedArticleSharingConfigurationDefault {
        var items: List<String>? = null
        var subject: String? = null
        var text: String? = null
        var urlSuffix: String? = null
        // All bits start set, with bit 0 for items, 1 for subject, 2 for text and 3 for
        // url_suffix; a bit still set at the end means that key was absent. An explicit JSON null
        // still clears its bit, so null is passed instead of the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // items
                    items = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    // subject
                    subject = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    // text
                    text = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    // url_suffix
                    urlSuffix = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only bits 0 to 3 are clear when all four keys were present, which gives 0xfffffff0. For
        // example, with only items and text present mask0 ends as 0xfffffffa, so the else branch
        // runs with bits 1 and 3 set and subject and urlSuffix take their defaults.
        return if (mask0 == 0xfffffff0.toInt()) {
            OfferedArticleSharingConfigurationDefault(
                items = items,
                subject = subject,
                text = text,
                urlSuffix = urlSuffix,
            )
        } else {
            val localConstructor: Constructor<OfferedArticleSharingConfigurationDefault> =
                constructorRef
                    ?: OfferedArticleSharingConfigurationDefault::class.java.getDeclaredConstructor(
                        List::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { constructorRef = it }
            // The trailing null fills the marker parameter that identifies this constructor.
            localConstructor.newInstance(
                items,
                subject,
                text,
                urlSuffix,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: OfferedArticleSharingConfigurationDefault?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written on each call, even when its property is null, and the nested
        // adapter decides what is emitted for that null.
        writer.beginObject()
        writer.name("items")
        nullableListOfStringAdapter.toJson(writer, value.items)
        writer.name("subject")
        nullableStringAdapter.toJson(writer, value.subject)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value.text)
        writer.name("url_suffix")
        nullableStringAdapter.toJson(writer, value.urlSuffix)
        writer.endObject()
    }

    override fun toString(): String = buildString(63) {
        append("GeneratedJsonAdapter(")
        append("OfferedArticleSharingConfigurationDefault")
        append(')')
    }
}
