/*
 * Turns a JSON object into one of four TabBarItem subtypes chosen by its "type" value, and writes
 * them back. fromJson first requires four non-empty strings. It then hands the same map to the
 * Moshi adapter of the matching subtype. For web and search items it also drops the result when
 * contentUrl is null. Parse errors are logged and unknown types go to CrashReporter, both yielding
 * null. Subtype adapters come from the constructor's Moshi on each call, and toJson picks one by
 * runtime class.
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
import com.fenrabex.fr.features.configuration.model.application.PagerTabBarItem
import com.fenrabex.fr.features.configuration.model.application.SearchTabBarItem
import com.fenrabex.fr.features.configuration.model.application.TvProgramTabBarItem
import com.fenrabex.fr.features.configuration.model.application.WebTabBarItem
import com.fenrabex.fr.features.navigation.TabBarItem
import com.fenrabex.fr.features.navigation.TabType
import crash.CrashReporter
import json.MapAccessor
import logging.Logger

class TabBarItemJsonAdapter (private val moshi: Moshi) : JsonAdapter<TabBarItem>() {

    companion object {
        /**
         * The raw type must equal TabBarItem exactly. Subtypes therefore never match, and the
         * subtype lookups below reach their own adapters rather than this one again.
         */
        val FACTORY = JsonAdapter.Factory { type, _, moshi ->
            if (Types.getRawType(type) != TabBarItem::class.java) null
            else TabBarItemJsonAdapter(moshi)
        }

        /**
         * All keys but TYPE are required to be non-empty before any subtype parsing; TYPE only
         * selects the subtype.
         */
        const val TYPE = "type"
        const val ID = "id"
        const val TAB_TITLE = "tab_title"
        const val ANALYTICS_IDENTIFIER = "analytics_identifier"
        const val HASH = "hash"
    }

    @FromJson
    override fun fromJson(jsonReader: JsonReader): TabBarItem? {
        // readJsonValue consumes the whole value, so the reader has advanced even when null is
        // returned; a non-object gives a null map through as?.
        val `object` = jsonReader.readJsonValue() as? Map<String, Any>

        val id = MapAccessor.getNullableString(ID, `object`)
        val tabTitle = MapAccessor.getNullableString(TAB_TITLE, `object`)
        val analyticsIdentifier = MapAccessor.getNullableString(ANALYTICS_IDENTIFIER, `object`)
        val hash = MapAccessor.getNullableString(HASH, `object`)

        // Optionals items not present in json/parameter means
        // they are not present in final object.
        // Missing necessary property in json/paramater invalidate
        // the return object.
        if (id.isNullOrEmpty() ||
            tabTitle.isNullOrEmpty() ||
            analyticsIdentifier.isNullOrEmpty() ||
            hash.isNullOrEmpty()) {
            return null
        }

        // The raw value is compared with each nameKey by equality, so a non-string or missing type
        // never matches and reaches else.
        val typeValue = `object`?.get(TYPE)
        when (typeValue) {

            TabType.TV_PROGRAM.nameKey -> {
                // The try expression's value, the parsed item or null, is what fromJson returns.
                return try {
                    val adapter = moshi.adapter(TvProgramTabBarItem::class.java).nullSafe()
                    // fromJsonValue reparses the map already in memory instead of reading the
                    // stream again.
                    val result = adapter?.fromJsonValue(`object`) as? TvProgramTabBarItem
                    result
                } catch (ex: JsonDataException) {
                    Logger.error(ex, "JsonDataException => Parsing GridTabBarItem")
                    null
                }
            }
            TabType.PAGER.nameKey -> {
                return try {
                    val adapter = moshi.adapter(PagerTabBarItem::class.java).nullSafe()
                    val result = adapter?.fromJsonValue(`object`) as? PagerTabBarItem
                    result
                } catch (ex: JsonDataException) {
                    Logger.error(ex, "JsonDataException => Parsing PagerTabBarItem")
                    null
                }
            }
            TabType.WEB_VIEW.nameKey -> {
                return try {
                    val adapter = moshi.adapter(WebTabBarItem::class.java).nullSafe()
                    val result = adapter?.fromJsonValue(`object`) as? WebTabBarItem
                    // This return leaves fromJson directly, so a web item parsed without
                    // contentUrl is dropped.
                    if (result?.contentUrl == null) return null
                    result
                } catch (ex: JsonDataException) {
                    Logger.error(ex, "JsonDataException => Parsing WebviewTabBarItem")
                    null
                }
            }
            TabType.SEARCH.nameKey -> {
                return try {
                    val adapter = moshi.adapter(SearchTabBarItem::class.java).nullSafe()
                    val result = adapter?.fromJsonValue(`object`) as? SearchTabBarItem
                    // A search item also needs a non-null contentUrl.
                    if (result?.contentUrl == null) return null
                    result
                } catch (ex: JsonDataException) {
                    Logger.error(ex, "JsonDataException => Parsing SearchTabBarItem")
                    null
                }
            }
            else -> {
                // A missing type is reported as "TabBarItem: fromJson not managed for null".
                CrashReporter.log("TabBarItem: fromJson not managed for $typeValue")
                return null
            }
        }

    }

    @ToJson
    override fun toJson(jsonWriter: JsonWriter, tabBarItem: TabBarItem?) {
        // Any other TabBarItem class, and null, is written as JSON null, so such items do not
        // round-trip.
        when (tabBarItem) {
            is TvProgramTabBarItem ->
                moshi.adapter(TvProgramTabBarItem::class.java).nullSafe()?.toJson(jsonWriter, tabBarItem)

            is PagerTabBarItem ->
                moshi.adapter(PagerTabBarItem::class.java).nullSafe()?.toJson(jsonWriter, tabBarItem)

            is WebTabBarItem ->
                moshi.adapter(WebTabBarItem::class.java).nullSafe()?.toJson(jsonWriter, tabBarItem)

            is SearchTabBarItem ->
                moshi.adapter(SearchTabBarItem::class.java).nullSafe()?.toJson(jsonWriter, tabBarItem)

            else -> jsonWriter.nullValue()
        }
    }

}
