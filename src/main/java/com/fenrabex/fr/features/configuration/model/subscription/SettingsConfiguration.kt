/*
 * Holds optional title text, a list of bold-range strings for the title, and description text.
 * They map to snake-case JSON keys and can be passed as a Parcelable.
 */
package com.fenrabex.fr.features.configuration.model.subscription

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class SettingsConfiguration(
    @Json(name = "title_text")
    val titleText: String? = null,
    @Json(name = "title_text_bold_ranges")
    val titleTextBoldRanges: List<String>? = null,
    @Json(name = "description_text")
    val descriptionText: String? = null
) : Parcelable
