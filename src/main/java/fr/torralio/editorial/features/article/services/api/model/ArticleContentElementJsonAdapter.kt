/*
 * Converts ArticleContentElement to and from JSON with Moshi. fromJson matches the four keys by
 * index and clears one bit of a mask for each key it reads. If all four keys were seen, it calls
 * the primary constructor. Otherwise it uses a cached defaults-aware constructor found through
 * reflection, so the Kotlin defaults fill any missing field. toJson always writes all four keys,
 * in the same order as the options.
 */
package fr.torralio.editorial.features.article.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class ArticleContentElementJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ArticleContentElement>() {
    /**
     * The list order fixes the indices 0 to 3 used in fromJson, and through them the mask bits 1,
     * 2, 4 and 8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "publication_date",
        "is_premium",
        "url",
    )
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")
    private val nullableDateAdapter: JsonAdapter<Date?> =
        moshi.adapter(Date::class.java, emptySet(), "publicationDate")
    /**
     * This adapter yields a non-null Boolean, so a JSON null for is_premium is handled as an error
     * in fromJson.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isPremium")

    @Volatile
    private var constructorRef: Constructor<ArticleContentElement>? = null

    override fun fromJson(reader: JsonReader): ArticleContentElement {
        // The mask starts with every bit set, and each key that is read clears its own bit.
        var mask0 = -1
        reader.beginObject()
        var elementId: String? = null
        var publicationDate: Date? = null
        // This false is only a placeholder; when is_premium is missing, bit 2 stays set and the
        // constructor applies the Kotlin default instead.
        var premium: Boolean? = false
        var url: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    elementId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }

                1 -> {
                    publicationDate = nullableDateAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }

                2 -> {
                    // An explicit null is rejected with the exception Util.unexpectedNull returns,
                    // which names both the property and the JSON key.
                    premium = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isPremium",
                        "is_premium",
                        reader,
                    )
                    mask0 = mask0 and (4.inv())
                }

                3 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }
            }
        }
        reader.endObject()
        // With all four keys present the mask is 0xfffffff0. If url is missing, the mask is
        // 0xfffffff8 and the reflective path runs, so url takes its default.
        return if (mask0 == 0xfffffff0.toInt()) {
            ArticleContentElement(
                id = elementId,
                publicationDate = publicationDate,
                isPremium = premium as Boolean,
                url = url,
            )
        } else {
            // The constructor takes the four fields followed by the int mask and the marker type,
            // and the marker argument is passed as null below.
            val localConstructor: Constructor<ArticleContentElement> =
                constructorRef ?: ArticleContentElement::class.java.getDeclaredConstructor(
                    String::class.java,
                    Date::class.java,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            localConstructor.newInstance(
                elementId,
                publicationDate,
                premium,
                url,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ArticleContentElement?) {
        // A null value is rejected here; callers that need to write null must use the nullSafe
        // wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("publication_date")
        nullableDateAdapter.toJson(writer, value_.publicationDate)
        writer.name("is_premium")
        // isPremium is never null, so is_premium is always written as a JSON Boolean.
        booleanAdapter.toJson(writer, value_.isPremium)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(43) {
            append("GeneratedJsonAdapter(").append("ArticleContentElement").append(')')
        }
}
