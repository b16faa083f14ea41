package com.fenrabex.fr.features.configuration.model.application

import com.fenrabex.fr.features.configuration.model.others.ReusableIllustrationConfiguration
import com.fenrabex.fr.features.navigation.PagerItem
import com.fenrabex.fr.features.navigation.PagerType

import fr.torralio.foundation.filters.StreamFilter

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
open class RubricPagerItem(

    @Json(name = "type")
    private val type: PagerType,

    @Json(name = "id")
    private val id: String,

    @Json(name = "title")
    private val title: String,

    @Json(name = "parsing_filter")
    private val parsingFilter: StreamFilter? = null,

    @Json(name = "rubric_id")
    val rubricId: String,

    @Json(name = "left_illustration")
    val leftIllustration: ReusableIllustrationConfiguration? = null,

) : PagerItem(type, id, title, parsingFilter) {
    override fun getId(): String = id

    override fun getParsingFilter(): StreamFilter? = parsingFilter

    override fun getTitle(): String = title

    override fun getType(): PagerType = type
}
