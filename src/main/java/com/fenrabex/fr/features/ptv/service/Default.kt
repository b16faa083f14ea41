/*
 * Holds the optional list found under the JSON key additional_elements.
 */
package com.fenrabex.fr.features.ptv.service

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Default(
    @Json(name = "additional_elements")
    val additionalElements: List<AdditionalElement>?,
)
