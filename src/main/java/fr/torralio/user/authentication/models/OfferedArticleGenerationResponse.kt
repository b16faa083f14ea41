/*
 * Parsed JSON reply holding one required string under the key "url".
 */
package fr.torralio.user.authentication.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OfferedArticleGenerationResponse(
        @Json(name = "url") val url: String
)
