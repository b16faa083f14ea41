/*
 * Maps a JSON object with id, add_event, remove_event and status_ids keys onto four nullable
 * fields that all default to null.
 */
package fr.torralio.editorial.features.article.services.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleContentFavorites(
    @Json(name = "id") val id: String? = null,
    @Json(name = "add_event") val addEvent: List<AnalyticsElementTag>? = null,
    @Json(name = "remove_event") val removeEvent: List<AnalyticsElementTag>? = null,
    @Json(name = "status_ids") val statusIds: List<String>? = null
)
