/*
 * Builds an AnalyticsElementTag from a single JSON object. The provider string is required, and
 * the parsing_filter value is converted to a StreamFilter by Moshi's adapter for that type. The
 * whole object is kept as rawJSON.
 */
package fr.torralio.editorial.features.article.services.api.model.jsonadapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import fr.torralio.foundation.filters.StreamFilter
import fr.torralio.editorial.features.article.services.api.model.AnalyticsElementTag
import article.moshi.AnalyticsElementTagAdapterFactory

class AnalyticsElementTagJsonAdapter(
    val moshi: Moshi,
) : JsonAdapter<AnalyticsElementTag>() {

    companion object {
        @JvmField
        val FACTORY = AnalyticsElementTagAdapterFactory()
    }

    @ToJson
    override fun toJson(
        writer: JsonWriter,
        value: AnalyticsElementTag?
    ) {
        // Writes nothing.
    }

    @FromJson
    override fun fromJson(
        jsonReader: JsonReader
    ): AnalyticsElementTag? {
        // Expects a JSON object, and any other value makes this cast throw.
        val tagsMap = jsonReader.readJsonValue() as Map<String, Any>
        // A missing or non-string provider returns null instead of a tag.
        val app = tagsMap["provider"] as? String ?: return null
        val parsingFilter = moshi.adapter(StreamFilter::class.java).fromJsonValue(tagsMap["parsing_filter"])
        val extra = tagsMap

        // rawJSON is a copy of the entire map, so provider and parsing_filter appear in it as
        // well.
        return AnalyticsElementTag(
            provider = app,
            streamFilter = parsingFilter,
            rawJSON = HashMap(extra),
        )
    }
}
