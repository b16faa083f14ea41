/*
 * Groups embedded TV program data: metadata, types, filter types, channels, packages, categories
 * and flags, with the maps keyed by string. Moshi generates its adapter, and every field except
 * pages is required.
 */
package com.fenrabex.fr.features.ptv.service

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class TVProgramEmbeddedContent(
    @Json(name = "metadata")
    val metadata: TVProgramEmbeddedContentMetadata,
    @Json(name = "types")
    val types: Map<String, Type>,
    @Json(name = "filter_types")
    val filterTypes: List<Type>,
    @Json(name = "channels")
    val channels: Map<String, Channel>,
    @Json(name = "packages")
    val packages: List<Package>,
    @Json(name = "categories")
    val categories: List<Category>,
    @Json(name = "flags")
    val flags: Map<String, Flag>,
    @Json(name = "pages")
    val pages: Pages?,
)
