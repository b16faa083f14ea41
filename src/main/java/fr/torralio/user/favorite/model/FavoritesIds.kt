/*
 * Holds two optional lists of string ids, mapped to the JSON keys "articles" and "favorites_ids".
 */
package fr.torralio.user.favorite.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FavoritesIds(
    @Json(name = "articles")
    val articles: List<String>?,
    @Json(name = "favorites_ids")
    val favoritesIds: List<String>?
)
