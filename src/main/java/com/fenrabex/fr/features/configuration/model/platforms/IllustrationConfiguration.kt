/*
 * Carries an illustration's template, free-form properties, styles and url as read from JSON by
 * Moshi. It is Parcelable so it can be passed between Android components, and it converts itself
 * to the domain Illustration.
 */
package com.fenrabex.fr.features.configuration.model.platforms

import android.os.Parcelable
import com.fenrabex.fr.features.common.domain.model.Illustration
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Parcelize
data class IllustrationConfiguration(
    @Json(name = "template")
    val template: String? = null,
    @Json(name = "properties")
    val properties: Map<String, @RawValue Any>? = null,
    @Json(name = "styles")
    val styles: List<IllustrationStyleConfiguration>? = null,
    @Json(name = "url")
    val url: String? = null
) : Parcelable {

    /**
     * A null styles list stays null rather than becoming empty, and each style that is present is
     * converted through toIllustrationStyle.
     */
    fun toIllustration(): Illustration {
        return Illustration(
            template = template,
            properties = properties,
            styles = styles?.map { it.toIllustrationStyle() },
            url = url
        )
    }
}
