/*
 * Holds an optional default sharing configuration under the JSON key "default", read and written
 * by OfferedArticleSharingConfigurationsJsonAdapter; it is null when absent.
 */
package fr.torralio.editorial.features.article.services.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OfferedArticleSharingConfigurations(
    @Json(name = "default")
    val defaultConfiguration: OfferedArticleSharingConfigurationDefault? = null,
) {
    override fun toString(): String = "OfferedArticleSharingConfigurations(default=$defaultConfiguration)"
}
