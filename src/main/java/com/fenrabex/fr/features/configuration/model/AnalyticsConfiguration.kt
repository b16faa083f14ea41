/*
 * Holds one optional timeout, read from the JSON key last_teaser_timeout; it defaults to null and
 * can be carried in Android Parcels.
 */
package com.fenrabex.fr.features.configuration.model

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class AnalyticsConfiguration(
    @Json(name = "last_teaser_timeout")
    val lastTeaserTimeout: Double? = null
) : Parcelable
