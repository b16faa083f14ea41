package com.fenrabex.fr.features.ptv.service

import com.squareup.moshi.Json

/** A data class representing a TV program: its metadata and the broadcasts of each channel. */
data class TVProgram(
    @Json(name = "metadata")
    val metadata: TVProgramMetadata,
    @Json(name = "channels")
    val channels: Map<String, Broadcasts>? = mapOf(),
)
