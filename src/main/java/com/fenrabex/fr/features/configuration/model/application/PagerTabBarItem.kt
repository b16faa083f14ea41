/*
 * Describes a pager tab of the navigation bar, read from JSON with Moshi and passed between
 * components as a Parcelable. Its page list is narrowed by applying each page's stream filter to
 * the given configurations and then checking whether it matches. A companion function turns rubric
 * and web pager items into editorial pager elements. Any other item type is sent to the crash
 * reporter and yields null.
 */
package com.fenrabex.fr.features.configuration.model.application

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.fenrabex.fr.features.configuration.model.others.ReusableIllustrationConfiguration
import com.fenrabex.fr.features.navigation.PagerItem
import com.fenrabex.fr.features.navigation.TabBarItem
import com.fenrabex.fr.features.navigation.TabType
import fr.torralio.editorial.EditorialElement
import fr.torralio.editorial.EditorialTemplateContent
import fr.torralio.editorial.EditorialUrlContent
import fr.torralio.editorial.PageTabConfiguration
import fr.torralio.editorial.PagerElement
import fr.torralio.foundation.filters.StreamFilter
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import crash.CrashReporter
import streamfilter.StreamFilterApplier
import streamfilter.StreamFilterConf
import streamfilter.StreamFilterUserConf

/**
 * Every JSON key maps to a constructor field. Only pages belongs to this class; the other fields
 * are forwarded to TabBarItem. Absent keys fall back to the defaults here, and type is the only
 * field without one.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class PagerTabBarItem(
    @Json(name = "type") override val type: TabType,
    @Json(name = "id") override val id: String = "",
    @Json(name = "tab_title") override val tabTitle: String? = null,
    @Json(name = "tab_icon") override val tabIcon: ReusableIllustrationConfiguration? = null,
    @Json(name = "navigation") override val navigation: NavigationConfiguration? = null,
    @Json(name = "analytics_identifier") override val analyticsIdentifier: String? = null,
    @Json(name = "analytics_data") override val analyticsData: Map<String, @RawValue Any>? = null,
    @Json(name = "displayed_key") override val displayedKey: String? = null,
    @Json(name = "hash") override val hash: String = "",
    @Json(name = "parsing_filter") override val parsingFilter: StreamFilter? = null,
    @Json(name = "pages") val pages: List<PagerItem>? = null
) : TabBarItem(
    id,
    tabTitle,
    analyticsIdentifier,
    displayedKey,
    type,
    navigation,
    tabIcon,
    hash,
    parsingFilter,
    analyticsData
) {
    /**
     * Returns the pages whose parsing filter, once applied to the given configurations, is valid.
     * Pages without a parsing filter are always kept.
     */
    fun pages(
        streamFilterConf: StreamFilterConf,
        streamFilterUserConf: StreamFilterUserConf
    ) = pages?.filterNot {
        // When a page has no filter, let returns null, and null == true is false, so the page is
        // kept. A null pages list gives an empty list instead of null.
        it.parsingFilter?.let { parsingFilter ->
            StreamFilterApplier.apply(it.parsingFilter, streamFilterConf, streamFilterUserConf)
            // Matching is checked only after apply has run with both configurations. A page is
            // dropped only when its filter does not match.
            !parsingFilter.matches()
        } == true
    } ?: emptyList()

    companion object {
        // Both supported types become elements that are not customizable and start selected. Their
        // tab uses the item's title and left illustration.
        fun toCustomizablePagerElement(pagerItem: PagerItem): PagerElement? {
            return when (pagerItem) {
                is RubricPagerItem -> {
                    // Rubric pages point to the "rubric" template, with the item's rubricId passed
                    // as the "id" parameter.
                    EditorialElement(
                        id = pagerItem.id,
                        pageTabConfiguration = PageTabConfiguration(
                            title = pagerItem.title,
                            illustration = pagerItem.leftIllustration
                        ),
                        customizable = false,
                        selected = true,
                        null,
                        content = EditorialTemplateContent(
                            templateUrlId = "rubric",
                            parameters = mapOf("id" to pagerItem.rubricId)
                        )
                    )
                }
                is WebPagerItem -> {
                    // Web pages load their contentUrl directly.
                    EditorialElement(
                        id = pagerItem.id,
                        pageTabConfiguration = PageTabConfiguration(
                            title = pagerItem.title,
                            illustration = pagerItem.leftIllustration
                        ),
                        customizable = false,
                        selected = true,
                        null,
                        content = EditorialUrlContent(pagerItem.contentUrl)
                    )
                }
                else -> {
                    // Unsupported item types are reported without throwing, so callers must handle
                    // the null result.
                    CrashReporter.report("Can't build CustomizablePagerElement for $pagerItem")
                    null
                }
            }
        }
    }
}
