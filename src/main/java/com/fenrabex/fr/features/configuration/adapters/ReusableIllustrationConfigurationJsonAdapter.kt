/*
 * Reads an illustration configuration from a JSON object and writes it back. Asset names are
 * accepted either as a comma-separated string or as a list of strings. The other fields come from
 * MapAccessor lookups. The full map is also kept as rawJSON. toJson writes a fixed set of nine
 * keys, always emitting "name" as an array.
 */
package com.fenrabex.fr.features.configuration.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import com.squareup.moshi.Types
import com.fenrabex.fr.features.configuration.model.others.ReusableIllustrationConfiguration
import json.MapAccessor

class ReusableIllustrationConfigurationJsonAdapter(moshi: Moshi) : JsonAdapter<ReusableIllustrationConfiguration>() {

    companion object {
        /**
         * The raw type must equal ReusableIllustrationConfiguration exactly; other types get null
         * so Moshi tries other factories.
         */
        val FACTORY = JsonAdapter.Factory { type, _, moshi ->
            if (Types.getRawType(type) != ReusableIllustrationConfiguration::class.java) null
            else ReusableIllustrationConfigurationJsonAdapter(moshi)
        }
    }

    /**
     * Used only by toJson. emptySet() means no qualifier annotations. "cookies" is the field name
     * Moshi puts in its error messages, not a JSON key.
     */
    private val assetNamesAdapter = moshi.adapter<Collection<String>>(
        Types.newParameterizedType(
            Collection::class.java, String::class.java
        ), emptySet(), "cookies"
    )

    @FromJson
    override fun fromJson(jsonReader: JsonReader): ReusableIllustrationConfiguration {
        // The cast is unchecked, so a non-object value throws ClassCastException instead of giving
        // null.
        val jsonObject = jsonReader.readJsonValue() as Map<String, Any>
        var deserializedAssetNames: List<String>? = null

        // "name" is either a comma separated string or a list of strings
        val assetNames = jsonObject["name"]
        // For example "a.png,b.png" becomes ["a.png","b.png"]; split does not trim, so "a, b"
        // yields " b". An empty string skips this branch, fails the list cast and leaves the names
        // null.
        if (assetNames is String && assetNames.isNotEmpty()) {
            deserializedAssetNames = assetNames.split(",")
        } else {
            // Because of type erasure, as? only checks for a List, so the all{} test checks each
            // element. A list holding a number, or a missing key, leaves the names null.
            val listAssetNames = assetNames as? List<String>
            if (listAssetNames != null && listAssetNames.all { it is String }) {
                deserializedAssetNames = listAssetNames
            }
        }

        val url = MapAccessor.getNullableString("url", jsonObject)
        val urlDark = MapAccessor.getNullableString("url_dark", jsonObject)
        val maxWidth = MapAccessor.getFloatOrNull("max_width", jsonObject)
        val maxHeight = MapAccessor.getFloatOrNull("max_height", jsonObject)
        val ratio = MapAccessor.getFloatStrict("ratio", jsonObject)
        val title = MapAccessor.getNullableString("title", jsonObject)
        val caption = MapAccessor.getNullableString("caption", jsonObject)
        val credits = MapAccessor.getNullableString("credits", jsonObject)

        // Every entry is copied, including the keys parsed above, into a new HashMap, so rawJSON
        // holds the whole object apart from jsonObject.
        val additionalInfos = HashMap<String, Any>().apply {
            jsonObject.entries.forEach {
                this[it.key] = it.value
            }
        }

        return ReusableIllustrationConfiguration(
            assetNames = deserializedAssetNames,
            urlTemplate = url,
            urlDarkTemplate = urlDark,
            maxWidth = maxWidth,
            maxHeight = maxHeight,
            ratio = ratio,
            title = title,
            caption = caption,
            credits = credits,
            rawJSON = additionalInfos,
        )
    }

    @ToJson
    override fun toJson(jsonWriter: JsonWriter, reusableIllustrationConfiguration: ReusableIllustrationConfiguration?) {
        // A null configuration is written as JSON null with no object around it.
        if (reusableIllustrationConfiguration == null) {
            jsonWriter.nullValue()
            return
        }

        jsonWriter.beginObject()

        jsonWriter.name("name")
        // Names read from "a,b" are written back as ["a","b"], so the string form does not
        // round-trip.
        assetNamesAdapter.toJson(jsonWriter, reusableIllustrationConfiguration.assetNames)

        jsonWriter.name("url")
        jsonWriter.value(reusableIllustrationConfiguration.urlTemplate)

        jsonWriter.name("url_dark")
        jsonWriter.value(reusableIllustrationConfiguration.urlDarkTemplate)

        jsonWriter.name("max_width")
        jsonWriter.value(reusableIllustrationConfiguration.maxWidth)

        jsonWriter.name("max_height")
        jsonWriter.value(reusableIllustrationConfiguration.maxHeight)

        jsonWriter.name("ratio")
        jsonWriter.value(reusableIllustrationConfiguration.ratio)

        jsonWriter.name("title")
        jsonWriter.value(reusableIllustrationConfiguration.title)

        jsonWriter.name("caption")
        jsonWriter.value(reusableIllustrationConfiguration.caption)

        jsonWriter.name("credits")
        jsonWriter.value(reusableIllustrationConfiguration.credits)

        // rawJSON is not written, so any keys beyond these nine are lost on output.
        jsonWriter.endObject()

    }
}
