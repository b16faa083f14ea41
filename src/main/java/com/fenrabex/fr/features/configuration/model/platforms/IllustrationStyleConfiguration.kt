/*
 * Holds one illustration style's optional w, h and t values as read from JSON by Moshi. It is
 * Parcelable and passes the three values unchanged into the domain IllustrationStyle.
 */
package com.fenrabex.fr.features.configuration.model.platforms

import android.os.Parcelable
import com.fenrabex.fr.features.common.domain.model.IllustrationStyle
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Parcelize
data class IllustrationStyleConfiguration(
    @Json(name = "w")
    val w: Int? = null,
    @Json(name = "h")
    val h: Int? = null,
    @Json(name = "t")
    val t: String? = null
) : Parcelable {

    fun toIllustrationStyle(): IllustrationStyle {
        return IllustrationStyle(
            w = w,
            h = h,
            t = t
        )
    }
}
