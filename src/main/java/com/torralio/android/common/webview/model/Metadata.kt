/*
 * Carries an optional hash and two cache limits from the JSON keys hash, cache_max_stale and
 * cache_max_age; every field defaults to null.
 */
package com.torralio.android.common.webview.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Metadata(
    @field:Json(name = "hash") val hash: String? = null,
    @field:Json(name = "cache_max_stale") val cacheMaxStale: Long? = null,
    @field:Json(name = "cache_max_age") val cacheMaxAge: Long? = null
)
