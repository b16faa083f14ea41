/*
 * Holds the content hash and optional reload interval decoded from JSON.
 */
package com.fenrabex.fr.features.ptv.service

import com.squareup.moshi.Json

data class TVProgramMetadata(
    @Json(name = "hash") val hash: String,
    @Json(name = "reload_interval") val reloadInterval: Double?
)
