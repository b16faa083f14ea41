/*
 * Moshi model of an extra element entry, mapping snake_case JSON keys to properties. type, id,
 * index, page_id and format_id are required, while header text and parsing filter may be null or
 * absent.
 */
package com.fenrabex.fr.features.ptv.service

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.torralio.foundation.filters.StreamFilter

@JsonClass(generateAdapter = true)
data class AdditionalElement(
    @Json(name = "type")
    val type: List<String>,
    @Json(name = "id")
    val id: String,
    @Json(name = "index")
    val index: Int,
    @Json(name = "page_id")
    val pageId: String,
    @Json(name = "format_id")
    val formatId: String,
    @Json(name = "header_text")
    val headerText: String?,
    @Json(name = "parsing_filter")
    val parsingFilter: StreamFilter?
)
