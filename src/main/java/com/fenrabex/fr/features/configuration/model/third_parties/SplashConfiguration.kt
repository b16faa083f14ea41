/*
 * Holds splash settings that Moshi parses from snake_case JSON keys; Parcelize makes it Parcelable
 * so it can travel in a Bundle or Intent.
 */
package com.fenrabex.fr.features.configuration.model.third_parties

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

/**
 * Every field defaults to null, so a missing key leaves that field null.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class SplashConfiguration(
    @Json(name = "page_id")
    val pageId: Int? = null,
    @Json(name = "format_id")
    val formatId: Int? = null,
    @Json(name = "time_interval")
    val timeInterval: Double? = null,
    @Json(name = "close_button_timeout")
    val closeButtonTimeout: Double? = null
) : Parcelable
