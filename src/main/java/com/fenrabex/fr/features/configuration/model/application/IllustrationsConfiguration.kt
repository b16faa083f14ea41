/*
 * Carries one optional fullscreen scale limit, read from JSON by Moshi and parcelable between
 * Android components.
 */
package com.fenrabex.fr.features.configuration.model.application

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class IllustrationsConfiguration (

    @Json(name = "fullscreen_max_scale")
    val fullscreenMaxScale: Float? = null

) : Parcelable
