package com.fenrabex.fr.features.ptv.service

import com.squareup.moshi.Json

/** The broadcasts of one channel in a [TVProgram]. */
data class Broadcasts(
    @Json(name = "broadcasts")
    val broadcasts: List<Broadcast>?,
)
