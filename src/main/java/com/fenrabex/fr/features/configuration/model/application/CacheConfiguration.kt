/*
 * Carries three optional article cache values, bound to snake_case JSON keys by Moshi and
 * parcelable between Android components.
 */
package com.fenrabex.fr.features.configuration.model.application

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class CacheConfiguration(

    @Json(name = "article_max_stale")
    val articleMaxStale : Double? = null,

    @Json(name = "article_max_age")
    val articleMaxAge : Double? = null,

    @Json(name = "article_display_timeout")
    val articleDisplayTimeout : Double? = null
) : Parcelable
