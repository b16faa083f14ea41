/*
 * Reads and writes ArticleReadHistory as a JSON object with the keys "id" and "status_ids", each
 * value passing through a Moshi adapter built once in the constructor. fromJson walks the object
 * and records in a bit mask which keys appeared. It then builds the instance either with the plain
 * constructor or with a cached reflective constructor that lets absent fields take their Kotlin
 * defaults. toJson writes both keys back in the same order.
 */
package fr.torralio.editorial.features.article.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ArticleReadHistoryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ArticleReadHistory>() {
    /**
     * The position of each name in this list is the index selectName returns, so it must stay
     * aligned with the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "status_ids",
        )

    private val idAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            kotlin.collections.emptySet(),
            "id",
        )

    private val statusIdsAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "statusIds",
        )

    @Volatile
    private var constructorRef: Constructor<ArticleReadHistory>? = null

    override fun fromJson(reader: JsonReader): ArticleReadHistory {
        var idValue: String? = null
        var statusIdsValue: List<String>? = null
        // Each bit starts set and is cleared when its key is read: bit 0 for "id", bit 1 for
        // "status_ids". Reading both gives -1 and ~1 and ~2 = -4. Reading only "id" leaves -2, so
        // statusIds keeps its default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    idValue = idAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    statusIdsValue = statusIdsAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                -1 -> {
                    // A key that is not in options is dropped, name then value, so extra keys do
                    // not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Every field was read: use the primary constructor, otherwise let the defaults constructor fill the rest.
        if (mask0 == -4) {
            return ArticleReadHistory(
                id = idValue,
                statusIds = statusIdsValue,
            )
        }
        val localConstructor: Constructor<ArticleReadHistory> =
            constructorRef
                ?: ArticleReadHistory::class.java
                    .getDeclaredConstructor(
                        String::class.java,
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { constructorRef = it }
        return localConstructor.newInstance(idValue, statusIdsValue, mask0, null)
    }

    override fun toJson(
        writer: JsonWriter,
        value: ArticleReadHistory?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)

        writer.name("status_ids")
        statusIdsAdapter.toJson(writer, value.statusIds)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(40) {
            append("GeneratedJsonAdapter(").append("ArticleReadHistory").append(')')
        }
}
