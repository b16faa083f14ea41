/*
 * Wraps the list of error filters found under the JSON key "filters".
 */
package com.fenrabex.fr.features.analytics.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorFilters(
    @Json(name = "filters") val filters: List<ErrorFilter>
)
