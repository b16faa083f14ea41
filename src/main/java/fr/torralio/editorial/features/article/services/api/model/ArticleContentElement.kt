/*
 * Moshi model of an article element: id, publication date, premium flag and URL, all nullable
 * except isPremium, which defaults to false.
 */
package fr.torralio.editorial.features.article.services.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class ArticleContentElement(
    @Json(name = "id")
    val id: String? = null,
    @Json(name = "publication_date")
    val publicationDate: Date? = null,
    @Json(name = "is_premium")
    val isPremium: Boolean = false,
    @Json(name = "url")
    val url: String? = null,
)
