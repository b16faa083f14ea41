/*
 * Holds an id, an index, a widget id and index, a url and a preload flag read from JSON, and is
 * parcelable on Android.
 */
package com.fenrabex.fr.features.configuration.model.selection

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

/**
 * Every property has a default, so any key may be absent: preload becomes false and the rest
 * become null.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class OutbrainItemConfiguration(
    @Json(name = "id")
    val id: String? = null,
    @Json(name = "index")
    val index: Int? = null,
    @Json(name = "widget_id")
    val widgetId: String? = null,
    @Json(name = "widget_index")
    val widgetIndex: Int? = null,
    @Json(name = "url")
    val url: String? = null,
    @Json(name = "preload")
    val preload: Boolean = false,
) : Parcelable
