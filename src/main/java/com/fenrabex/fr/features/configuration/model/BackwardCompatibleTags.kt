/*
 * Maps the optional JSON string lists under "plan" and "offer" into a Parcelable model.
 */
package com.fenrabex.fr.features.configuration.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Parcelize
data class BackwardCompatibleTags(
    @Json(name = "plan") val plan: @RawValue Collection<String>? = null,
    @Json(name = "offer") val offer: @RawValue Collection<String>? = null
): Parcelable
