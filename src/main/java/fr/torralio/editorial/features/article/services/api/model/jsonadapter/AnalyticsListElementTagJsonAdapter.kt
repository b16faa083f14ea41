/*
 * Reads the "tags" array of a JSON object into a list of AnalyticsElementTag and hands each entry
 * to the adapter Moshi resolves for that element type. Entries that fail to convert are left out
 * instead of failing the whole list.
 */
package fr.torralio.editorial.features.article.services.api.model.jsonadapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import fr.torralio.editorial.features.article.services.api.model.AnalyticsElementTag
import article.moshi.AnalyticsListElementTagAdapterFactory

class AnalyticsListElementTagJsonAdapter(
    val moshi: Moshi,
) : JsonAdapter<List<AnalyticsElementTag>>() {

    companion object {
        @JvmField
        val FACTORY = AnalyticsListElementTagAdapterFactory()
    }

    @ToJson
    override fun toJson(
        writer: JsonWriter,
        value: List<AnalyticsElementTag>?
    ) {
        // Writes nothing.
    }

    @FromJson
    override fun fromJson(
        jsonReader: JsonReader
    ): List<AnalyticsElementTag> {
        // If the value is not an object, or tags is missing or not an array, the result is an
        // empty list rather than an error.
        val readJsonValue = jsonReader.readJsonValue() as? Map<String, Any?>
        val rawTags = readJsonValue?.get("tags") as? List<*>
        val tagsList = mutableListOf<AnalyticsElementTag>()
        rawTags?.filterNotNull()?.forEach { rawTag ->
            val tagsMap = rawTag as? Map<*, *>
            // Entries that are not objects become null, and nullSafe returns null for them. Those
            // entries are dropped, along with any entry the element adapter maps to null.
            moshi.adapter(AnalyticsElementTag::class.java).nullSafe().fromJsonValue(tagsMap)?.let {
                tagsList.add(it)
            }
        }
        return tagsList
    }
}
