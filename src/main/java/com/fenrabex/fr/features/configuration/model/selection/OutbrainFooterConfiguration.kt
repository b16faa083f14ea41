/*
 * Holds two optional footer item configurations, read from JSON through a Moshi-generated adapter
 * and passed between Android components as a Parcelable.
 */
package com.fenrabex.fr.features.configuration.model.selection

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

/**
 * If a key is absent from the JSON, its field keeps the null default.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class OutbrainFooterConfiguration(
    @Json(name = "footer_position")
    val footerPosition: OutbrainItemConfiguration? = null,
    @Json(name = "swiped_footer_position")
    val footerPositionSwipe: OutbrainItemConfiguration? = null,
) : Parcelable
