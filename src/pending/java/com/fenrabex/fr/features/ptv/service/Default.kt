package com.fenrabex.fr.features.ptv.service

import m9.Json
import m9.JsonClass

@JsonClass(generateAdapter = true)
data class Default(
    @Json(name = "additional_elements")
    val additionalElements: List<AdditionalElement>?,
)
