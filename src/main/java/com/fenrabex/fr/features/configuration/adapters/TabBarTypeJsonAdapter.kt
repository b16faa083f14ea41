/*
 * Maps TabType to and from its nameKey string for Moshi; toJson writes the key, or JSON null for a
 * null value.
 */
package com.fenrabex.fr.features.configuration.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import com.fenrabex.fr.features.navigation.TabType

class TabBarTypeJsonAdapter : JsonAdapter<TabType>() {

    @FromJson
    override fun fromJson(jsonReader: JsonReader): TabType? {
        val string = jsonReader.readJsonValue() as? String
        // Each of the four known keys maps to its constant. Any other string, a non-string value
        // such as 42, or JSON null reads as null.
        return when (string) {
            TabType.TV_PROGRAM.nameKey -> TabType.TV_PROGRAM
            TabType.PAGER.nameKey -> TabType.PAGER
            TabType.WEB_VIEW.nameKey -> TabType.WEB_VIEW
            TabType.SEARCH.nameKey -> TabType.SEARCH
            else -> null
        }
    }

    @ToJson
    override fun toJson(jsonWriter: JsonWriter, tabBarType: TabType?) {
        if (tabBarType == null) {
            jsonWriter.nullValue()
        } else {
            jsonWriter.value(tabBarType.nameKey)
        }
    }
}
