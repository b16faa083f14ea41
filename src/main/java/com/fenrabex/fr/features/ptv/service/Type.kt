/*
 * Holds a required id and title string pair that Moshi reads and writes through TypeJsonAdapter.
 */
package com.fenrabex.fr.features.ptv.service

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Type(
    @Json(name = "id")
    val id: String,
    @Json(name = "title")
    val title: String
)
