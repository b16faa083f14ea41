/*
 * Moshi model of the "alternate_editions" object, holding optional "fr" and "en" maps that default
 * to null.
 */
package fr.torralio.editorial.features.article.services.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlternateEditions(
    @Json(name = "fr")
    val fr: Map<String, Any>? = null,
    @Json(name = "en")
    val en: Map<String, Any>? = null,
)
