/*
 * Moshi-mapped wrapper holding only the optional sharing_configurations object, which is null when
 * the key is missing.
 */
package fr.torralio.editorial.features.article.services.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OfferedArticle(

    @Json(name = "sharing_configurations")
    val sharingConfigurations: OfferedArticleSharingConfigurations? = null,

    )
