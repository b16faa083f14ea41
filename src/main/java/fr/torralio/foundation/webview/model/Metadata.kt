/*
 * A Moshi-mapped model of four optional JSON values, one string and three doubles. Each is
 * nullable and defaults to null.
 */
package fr.torralio.foundation.webview.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Metadata(
    @Json(name = "hash")
    val hash: String? = null,
    @Json(name = "cache_max_stale")
    val cacheMaxStale: Double? = null,
    @Json(name = "cache_max_age")
    val cacheMaxAge: Double? = null,
    @Json(name = "reload_interval")
    val reloadInterval: Double? = null,
)
