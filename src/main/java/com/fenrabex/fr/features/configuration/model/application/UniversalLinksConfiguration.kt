/*
 * Carries one optional string, read from the JSON key element_regex_named and null when absent,
 * and can be passed between Android components as a Parcelable.
 */
package com.fenrabex.fr.features.configuration.model.application

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class UniversalLinksConfiguration(
    @Json(name = "element_regex_named")
    val elementRegexNamed: String? = null
) : Parcelable
