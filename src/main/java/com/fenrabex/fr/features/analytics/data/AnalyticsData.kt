/*
 * Analytics configuration read with Moshi: seven optional maps keyed by name, each defaulting to
 * null, so JSON carrying any subset of the keys still produces an instance.
 */
package com.fenrabex.fr.features.analytics.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.torralio.editorial.features.article.services.api.model.AnalyticsElementTag

/**
 * Moshi resolves this type's adapter by class name as AnalyticsDataJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class AnalyticsData(
    @Json(name = "events") val events: Map<String, List<AnalyticsElementTag>>? = null,
    @Json(name = "identification_properties") val identificationProperties: Map<String, AnalyticsProperties>? = null,
    @Json(name = "user_properties") val userProperties: Map<String, AnalyticsNullableProperties>? = null,
    @Json(name = "events_base_properties") val eventsBaseProperties: Map<String, AnalyticsProperties>? = null,
    @Json(name = "sources_maps") val sourcesMaps: Map<String, Any?>? = null,
    @Json(name = "sharing_services_maps") val sharingServicesMaps: Map<String, Any?>? = null,
    @Json(name = "errors_filters") val errorsFilters: Map<String, ErrorFilters>? = null,
)
