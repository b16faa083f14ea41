/*
 * Describes one search tab of the tab bar, read from snake_case JSON configuration keys and made
 * parcelable with Parcelize. Every overriding property is also passed to the TabBarItem
 * constructor, so the base type holds the same values, while contentUrl belongs to this type only.
 */
package com.fenrabex.fr.features.configuration.model.application

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.fenrabex.fr.features.configuration.model.others.ReusableIllustrationConfiguration
import com.fenrabex.fr.features.navigation.TabBarItem
import com.fenrabex.fr.features.navigation.TabType
import fr.torralio.foundation.filters.StreamFilter
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@JsonClass(generateAdapter = true)
@Parcelize
data class SearchTabBarItem(
    @Json(name = "type")                  override val type: TabType,
    @Json(name = "id")                    override val id: String = "",
    @Json(name = "tab_title")             override val tabTitle: String? = null,
    @Json(name = "navigation")            override val navigation: NavigationConfiguration? = null,
    @Json(name = "tab_icon")              override val tabIcon: ReusableIllustrationConfiguration? = null,
    @Json(name = "analytics_identifier")  override val analyticsIdentifier: String? = null,
    @Json(name = "analytics_data")        override val analyticsData: Map<String, @RawValue Any>? = null,
    @Json(name = "displayed_key")         override val displayedKey: String? = null,
    @Json(name = "hash")                  override val hash: String = "",
    @Json(name = "parsing_filter")        override val parsingFilter: StreamFilter? = null,
    @Json(name = "content_url")           val contentUrl: String? = null
) : TabBarItem(id, tabTitle, analyticsIdentifier, displayedKey, type, navigation, tabIcon, hash, parsingFilter, analyticsData)
