/*
 * Describes one error filter rule with a type, a pattern and a sampling value, all required.
 */
package com.fenrabex.fr.features.analytics.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorFilter(
    // Obligatoires
    @Json(name = "type") val type: String,
    @Json(name = "pattern") val pattern: String,
    @Json(name = "sampling") val sampling: Double
)
