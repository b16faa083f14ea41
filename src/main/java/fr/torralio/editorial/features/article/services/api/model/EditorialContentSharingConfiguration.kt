/*
 * Moshi-mapped holder for five optional sharing strings (subject, text, url, url suffix, template
 * id) and a list of analytics tags under share_completed_event; every property defaults to null,
 * so an absent key stays null.
 */
package fr.torralio.editorial.features.article.services.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EditorialContentSharingConfiguration(
    @Json(name = "subject") val subject: String? = null,
    @Json(name = "text") val text: String? = null,
    @Json(name = "url") val url: String? = null,
    @Json(name = "url_suffix") val urlSuffix: String? = null,
    @Json(name = "template_id") val templateId: String? = null,
    @Json(name = "share_completed_event") val shareCompleteEvent: List<AnalyticsElementTag>? = null,
)
