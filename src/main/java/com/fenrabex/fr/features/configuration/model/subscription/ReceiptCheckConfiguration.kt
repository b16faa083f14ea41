/*
 * Holds six optional interval values for receipt checks, three plain and three with a swa prefix.
 * They map to snake-case JSON keys and can be passed between Android components as a Parcelable.
 */
package com.fenrabex.fr.features.configuration.model.subscription

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ReceiptCheckConfiguration(
    @Json(name = "success_interval")
    val successInterval: Double? = null,
    @Json(name = "failure_interval")
    val failureInterval: Double? = null,
    @Json(name = "max_interval")
    val maxInterval: Double? = null,
    @Json(name = "swa_success_interval")
    val swaSuccessInterval: Double? = null,
    @Json(name = "swa_failure_interval")
    val swaFailureInterval: Double? = null,
    @Json(name = "swa_max_interval")
    val swaMaxInterval: Double? = null
) : Parcelable
