/*
 * Holds the read-history setting parsed from the JSON key max_length; a missing key leaves
 * maxLength null, and instances can be parcelled.
 */
package com.fenrabex.fr.features.configuration.model.application

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ReadHistoryConfiguration(
    /**
     * Memory depth of the read history.
     */
    @Json(name="max_length")
    val maxLength: Int? = null
): Parcelable
