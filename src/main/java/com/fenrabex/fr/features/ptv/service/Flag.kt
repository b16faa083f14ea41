/*
 * Flag value parsed by Moshi's generated adapter from the slug, title and optional illustration
 * JSON keys.
 */
package com.fenrabex.fr.features.ptv.service

import com.fenrabex.fr.features.configuration.model.others.ReusableIllustrationConfiguration
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Flag(
    @Json(name = "slug") val slug: String,
    @Json(name = "title") val title: String,
    @Json(name = "illustration") val illustration: ReusableIllustrationConfiguration?

)
