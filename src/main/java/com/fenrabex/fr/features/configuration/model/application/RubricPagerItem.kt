/*
 * Describes a rubric pager entry read from JSON: the shared type, id, title and optional parsing
 * filter go to PagerItem, while rubricId and an optional left illustration are kept here.
 */
package com.fenrabex.fr.features.configuration.model.application

import com.fenrabex.fr.features.configuration.model.others.ReusableIllustrationConfiguration
import com.fenrabex.fr.features.navigation.PagerItem
import com.fenrabex.fr.features.navigation.PagerType

import fr.torralio.foundation.filters.StreamFilter

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

/**
 * The class is open, so it can be extended; Moshi generates its JSON adapter and Parcelize
 * generates its Parcelable code.
 */
@Parcelize
@JsonClass(generateAdapter = true)
open class RubricPagerItem(

    @Json(name = "type")
    override val type: PagerType,

    @Json(name = "id")
    override val id: String,

    @Json(name = "title")
    override val title: String,

    @Json(name = "parsing_filter")
    override val parsingFilter: StreamFilter? = null,

    @Json(name = "rubric_id")
    val rubricId: String,

    @Json(name = "left_illustration")
    val leftIllustration: ReusableIllustrationConfiguration? = null,

) : PagerItem(type, id, title, parsingFilter) {
}
