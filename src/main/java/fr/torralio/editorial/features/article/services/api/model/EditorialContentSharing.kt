/*
 * Holds optional sharing data: a list of share-event tags under "share_event" and configurations
 * keyed by string under "configurations".
 */
package fr.torralio.editorial.features.article.services.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EditorialContentSharing(
    @Json(name = "share_event") val shareEvent: List<AnalyticsElementTag>? = null,
    @Json(name = "configurations") val configurations: Map<String, EditorialContentSharingConfiguration>? = null,
)
