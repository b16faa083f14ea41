/*
 * Default settings for sharing an offered article, parsed from JSON by a Moshi-generated adapter
 * and passed between Android components as a Parcelable.
 */
package fr.torralio.editorial.features.article.services.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Every field is nullable with a null default, so JSON that omits any key still parses.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class OfferedArticleSharingConfigurationDefault(

    @Json(name = "items")
    val items: List<String>? = null,

        @Json(name = "subject")
    val subject: String? = null,

    @Json(name = "text")
    val text: String? = null,

    @Json(name = "url_suffix")
    val urlSuffix: String? = null
) : Parcelable
