/*
 * Holds optional light and dark color ints, read from JSON by a generated Moshi adapter.
 */
package com.torralio.android.common.element

import androidx.annotation.ColorInt
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ElementColor(
    @ColorInt val light: Int?,
    @ColorInt val dark: Int?
)
