/*
 * Turns one JSON object into a Broadcast by reading the whole value into a map and pulling each
 * field out by key. Objects without an id or a non-empty title give null instead of a Broadcast.
 * Nested illustration and parsing filter values go to the Moshi instance's own adapters for those
 * types, and FACTORY hands this adapter out for Broadcast.
 */
package com.fenrabex.fr.features.ptv.service.adapter

import com.fenrabex.fr.features.configuration.model.others.ReusableIllustrationConfiguration
import com.fenrabex.fr.features.ptv.service.Broadcast
import extensions.parseParisDate
import fr.torralio.foundation.filters.StreamFilter
import json.getBoolean
import json.getInt
import json.getNullableString
import json.getString
import json.getStringList
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import com.squareup.moshi.Types
import java.util.Date

class TVProgramBroadcastJsonAdapter(val moshi: Moshi) : JsonAdapter<Broadcast>() {

    @ToJson
    override fun toJson(
        writer: JsonWriter,
        value: Broadcast?
    ) {
        // no-op
        // not used
    }

    @FromJson
    override fun fromJson(jsonReader: JsonReader): Broadcast? {
        // readJsonValue consumes the entire value whatever its shape, and anything other than a
        // JSON object, such as an array or null, yields null.
        val map = jsonReader.readJsonValue() as? Map<String, Any?> ?: return null

        val id: String? = map.getNullableString("id")
        val title: String? = map.getNullableString("title")
        // An empty id still passes, but an empty title does not: {"id":"","title":"A"} is kept
        // while {"id":"1","title":""} returns null.
        if (id == null || title.isNullOrEmpty()) return null

        val deeplink: String? = map.getNullableString("deeplink")
        val startDateStr: String? = map.getNullableString("start_date")
        // The pattern expects milliseconds and an ISO offset such as Z or +01:00, and a missing
        // start_date key leaves startDate null.
        val startDate: Date? = startDateStr?.parseParisDate("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
        val endDateStr: String? = map.getNullableString("end_date")
        val endDate: Date? = endDateStr?.parseParisDate("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
        val rating: Int? = map.getInt("rating")
        val hasRating: Boolean? = map.getBoolean("has_rating")
        val type: String = map.getString("type")
        val filterType: String = map.getString("filter_type")
        val isInedit: Boolean? = map.getBoolean("is_inedit")
        val isReplay: Boolean? = map.getBoolean("is_replay")
        val isLive: Boolean? = map.getBoolean("is_live")
        val flags: List<String> = map.getStringList("flags")
        // nullSafe makes a missing or JSON-null illustration key come back as null instead of
        // reaching the delegate adapter.
        val illustration = moshi
            .adapter(ReusableIllustrationConfiguration::class.java)
            .nullSafe()
            .fromJsonValue(map["illustration"])
        val parsingFilter = moshi
            .adapter(StreamFilter::class.java)
            .nullSafe()
            .fromJsonValue(map["parsing_filter"])
        return Broadcast(
            id = id,
            title = title,
            deeplink = deeplink,
            startDate = startDate,
            endDate = endDate,
            rating = rating,
            hasRating = hasRating,
            type = type,
            filterType = filterType,
            isInedit = isInedit,
            isReplay = isReplay,
            isLive = isLive,
            illustration = illustration,
            flags = flags,
            parsingFilter = parsingFilter
        )
    }

    companion object {
        /**
         * Matches on the raw type only, so annotations on the request are ignored, and any other
         * type returns null so Moshi keeps searching.
         */
        val FACTORY = JsonAdapter.Factory { type, _, moshi ->
            val rawType = Types.getRawType(type)
            if (rawType != Broadcast::class.java) null
            else TVProgramBroadcastJsonAdapter(moshi)
        }
    }

}
