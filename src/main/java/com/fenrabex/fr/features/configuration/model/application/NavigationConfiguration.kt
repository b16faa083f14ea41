/*
 * Holds six optional display values for navigation, each mapped from a snake_case JSON key and
 * defaulting to null, so a missing key leaves that property null. A generated Moshi adapter reads
 * and writes it, and Parcelable lets Android pass it between components.
 */
package com.fenrabex.fr.features.configuration.model.application

import android.os.Parcelable
import com.fenrabex.fr.features.configuration.model.others.ReusableIllustrationConfiguration
import fr.torralio.foundation.element.ElementColor
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.Json as q_2
import com.squareup.moshi.JsonClass as s_2

@s_2(generateAdapter = true)
@Parcelize
data class NavigationConfiguration(
    @q_2(name = "title_text") val titleText: String? = null,
    @q_2(name = "left_illustration") val leftIllustration: ReusableIllustrationConfiguration? = null,
    @q_2(name = "surtitle_text") val surtitleText: String? = null,
    @q_2(name = "accessibility_title") val accessibilityTitle: String? = null,
    @q_2(name = "tint_color") val tintColor: ElementColor? = null,
    @q_2(name = "background_color") val backgroundColor: ElementColor? = null,
) : Parcelable
