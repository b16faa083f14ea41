/*
 * Turns a JSON object into one of two PagerItem subtypes, chosen by its "type" string, and writes
 * such items back. fromJson reads the whole value into a map. It rejects the object if id or title
 * is empty, then checks the subtype's own key. Only then does it hand the same map to the Moshi
 * adapter for WebPagerItem or RubricPagerItem. Subtype adapters are looked up from the
 * constructor's Moshi on every call. toJson picks the subtype adapter by runtime class.
 */
package com.fenrabex.fr.features.configuration.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import com.fenrabex.fr.features.configuration.model.application.RubricPagerItem
import com.fenrabex.fr.features.configuration.model.application.WebPagerItem
import com.fenrabex.fr.features.navigation.PagerItem
import com.fenrabex.fr.features.navigation.PagerType
import json.MapAccessor
import logging.Logger

class PagerItemJsonAdapter (private val moshi: Moshi) : JsonAdapter<PagerItem>() {

    companion object {
        /**
         * The raw type must equal PagerItem exactly and any other type gets null, so Moshi keeps
         * searching. This is why moshi.adapter(WebPagerItem) below reaches the subtype's own
         * adapter and not this one again.
         */
        val FACTORY = JsonAdapter.Factory { type, _, moshi ->
            if (Types.getRawType(type) != PagerItem::class.java) null
            else PagerItemJsonAdapter(moshi)
        }

        /**
         * These keys only gate or route the object; the subtype adapters read every field they
         * need from the full map themselves.
         */
        const val TYPE = "type"
        const val ID = "id"
        const val TAB_TITLE = "title"
        const val CONTENT_URL = "content_url"
        const val RUBRIC_ID = "rubric_id"
    }

    @FromJson
    override fun fromJson(jsonReader: JsonReader): PagerItem? {
        // readJsonValue consumes the entire next value, so the reader has moved past it even when
        // null is returned; a non-object value such as an array gives a null map through as?.
        val `object` = jsonReader.readJsonValue() as? Map<String, Any>
        val id = MapAccessor.getNullableString(ID, `object`)
        val title = MapAccessor.getNullableString(TAB_TITLE, `object`)
        val type = MapAccessor.getNullableString(TYPE, `object`)

        // Optionals items not present in json/parameter means
        // they are not present in final object.
        // Missing necessary property in json/paramater invalidate
        // the return object.
        if (id.isNullOrEmpty()) {
            // For example {"id":"","title":"News","type":…} returns null before the type is
            // examined.
            return null
        }
        if (title.isNullOrEmpty()) {
            return null
        }

        // A missing type, or one matching neither nameKey, falls to else and yields null.
        return when (type) {
            PagerType.WEBVIEW.nameKey ->
                try {
                    MapAccessor.getNullableString(CONTENT_URL, `object`).run {
                        // content_url must be a non-empty string before delegating; the subtype
                        // adapter still applies its own required-field rules.
                        if (this != null && isNotEmpty()) {
                            // fromJsonValue parses the map already in memory, so the stream is not
                            // read a second time.
                            val adapter = moshi.adapter(WebPagerItem::class.java).nullSafe()
                            adapter?.fromJsonValue(`object`) as? WebPagerItem
                        } else {
                            null
                        }
                    }
                } catch (ex: JsonDataException) {
                    // A subtype parse failure drops only this item, not the surrounding document.
                    Logger.error(ex, "JsonDataException => Parsing WebPagerTabBarItem")
                    null
                }
            PagerType.RUBRIC.nameKey ->  try {
                MapAccessor.getNullableString(RUBRIC_ID, `object`).run {
                    // Same gate for rubric items, on rubric_id.
                    if (this != null && isNotEmpty()) {
                        val adapter = moshi.adapter(RubricPagerItem::class.java).nullSafe()
                        adapter?.fromJsonValue(`object`) as? RubricPagerItem?
                    } else {
                        null
                    }
                }
            } catch (ex: JsonDataException) {
                Logger.error(ex, "JsonDataException => Parsing RubricPagerTabBarItem")
                null
            }
            else -> null
        }
    }

    @ToJson
    override fun toJson(jsonWriter: JsonWriter, pagerItem: PagerItem?) {
        // Any PagerItem that is neither of these two classes, and null, is written as JSON null,
        // so it does not round-trip.
        when (pagerItem) {
            is RubricPagerItem ->
                moshi.adapter(RubricPagerItem::class.java).nullSafe()?.toJson(jsonWriter, pagerItem)
            is WebPagerItem ->
                moshi.adapter(WebPagerItem::class.java).nullSafe()?.toJson(jsonWriter, pagerItem)
            else -> jsonWriter.nullValue()
        }
    }
}
