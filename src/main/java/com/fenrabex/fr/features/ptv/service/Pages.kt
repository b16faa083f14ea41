/*
 * Wraps one optional Default value read from the JSON key default.
 */
package com.fenrabex.fr.features.ptv.service

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Pages(
    @Json(name = "default")
    val default: Default?,
)
