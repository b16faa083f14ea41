/*
 * Holds an optional support email address, title, body and format, each defaulting to null, which
 * can be passed in Android parcels and mapped to JSON through snake_case names.
 */
package com.fenrabex.fr.features.configuration.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Parcelize
data class ClientSupportConfiguration(
    @Json(name = "email_address") val emailAddress: String? = null,
    @Json(name = "email_title") val emailTitle: String? = null,
    @Json(name = "email_body") val emailBody: String? = null,
    @Json(name = "email_format") val emailFormat: String? = null
) : Parcelable
