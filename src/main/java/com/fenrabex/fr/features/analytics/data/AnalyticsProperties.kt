/*
 * Holds two optional analytics property maps, keyed in JSON by snake_case names; both default to
 * null.
 */
package com.fenrabex.fr.features.analytics.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AnalyticsProperties(
    @Json(name = "static_properties") val staticProperties: Map<String, Any>? = null,
    @Json(name = "computed_properties") val computedProperties: Map<String, String>? = null
)
