/*
 * Maps PagerType to and from its nameKey string for Moshi; toJson writes the key, or JSON null for
 * a null value.
 */
package com.fenrabex.fr.features.configuration.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import com.fenrabex.fr.features.navigation.PagerType

class PagerTypeJsonAdapter : JsonAdapter<PagerType>() {

    @FromJson
    override fun fromJson(jsonReader: JsonReader): PagerType? {
        val string = jsonReader.readJsonValue() as? String
        // Only the two known keys map to constants; any other string, a non-string value or JSON
        // null reads as null.
        return when (string) {
            PagerType.WEBVIEW.nameKey -> PagerType.WEBVIEW
            PagerType.RUBRIC.nameKey -> PagerType.RUBRIC
            else -> null
        }
    }

    @ToJson
    override fun toJson(jsonWriter: JsonWriter, pagerType: PagerType?) {
        if (pagerType == null) {
            jsonWriter.nullValue()
        } else {
            jsonWriter.value(pagerType.nameKey)
        }
    }
}
