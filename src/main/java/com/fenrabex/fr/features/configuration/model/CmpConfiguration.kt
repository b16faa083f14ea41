/*
 * Holds a configuration read from JSON: each property maps to a snake_case key and has a default,
 * so a missing key gives false for active and null for everything else. Being Parcelable, an
 * instance can also travel inside a Bundle or Intent.
 */
package com.fenrabex.fr.features.configuration.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Parcelize
data class CmpConfiguration(
    @Json(name = "active") val active: Boolean = false,
    @Json(name = "version") val version: Int? = null,
    @Json(name = "display_timeout") val displayTimeout: Double? = null,
    @Json(name = "deny_display_timeout") val denyDisplayTimeout: Double? = null,
    @Json(name = "categories_ids") val categoriesIds: Map<String, Int>? = null,
    @Json(name = "bootstrap_url") val bootstrapUrl: String? = null,
    @Json(name = "iab_sdk_id") val iabSdkId: Int? = null,
    @Json(name = "iab_sdk_version") val iabSdkVersion: Int? = null,
): Parcelable
