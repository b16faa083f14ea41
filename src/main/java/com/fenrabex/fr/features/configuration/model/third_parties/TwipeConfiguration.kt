/*
 * Holds Twipe settings that Moshi parses from snake_case JSON and that Parcelize makes Parcelable.
 * Every field is nullable and defaults to null, so a missing key leaves that field null instead of
 * failing the parse.
 */
package com.fenrabex.fr.features.configuration.model.third_parties

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class TwipeConfiguration(
    @Json(name = "active")
    val active: Boolean? = null,
    @Json(name = "valid_archive_days")
    val validArchiveDays: Int? = null,
    @Json(name = "two_pages_enabled")
    val twoPagesEnabled: Boolean? = null,
    @Json(name = "number_of_content_packages_to_fetch")
    val numberOfContentPackagesToFetch: Int? = null,
    @Json(name = "default_region_token")
    val defaultRegionToken: String? = null
) : Parcelable
