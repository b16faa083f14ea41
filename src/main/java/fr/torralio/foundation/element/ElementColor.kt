/*
 * Parcelable pair of optional Int colors, light and dark, read by Moshi from the matching JSON
 * keys.
 */
package fr.torralio.foundation.element

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.Json

@Parcelize
data class ElementColor(
    @Json(name = "light")
    val light: Int? = null,
    @Json(name = "dark")
    val dark: Int? = null,
) : Parcelable
