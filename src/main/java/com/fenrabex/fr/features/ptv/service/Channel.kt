/*
 * Moshi-parsed channel from the JSON keys id, logo and title; the generated adapter requires id
 * and title to be non-null, while logo may be null.
 */
package com.fenrabex.fr.features.ptv.service

import com.fenrabex.fr.features.configuration.model.others.ReusableIllustrationConfiguration
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Channel(
    @Json(name = "id")
    val id: String,
    @Json(name = "logo")
    val logo: ReusableIllustrationConfiguration?,
    @Json(name = "title")
    val title: String,
)
