package fr.torralio.user.favorite.model

import moshi.Json
import moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FavoritesIds(
    @Json(name = "articles")
    val articles: List<String>?,
    @Json(name = "favorites_ids")
    val favoritesIds: List<String>?
)
