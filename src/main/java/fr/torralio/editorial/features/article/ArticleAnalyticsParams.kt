/*
 * Assembles the analytics parameter map for an article view from user settings and state supplied
 * by the caller. The accessibility entry is always written, and so are initiatedBySwipe and
 * sourceDeeplink. Every other optional input is added only when it is non-null. Favorites and
 * read-history maps are wrapped as JSONObject, while consent and audio info are stored as plain
 * maps.
 */
package fr.torralio.editorial.features.article

import javax.inject.Inject
import org.json.JSONObject
import settings.UserSettingsService

/**
 * Builds the parameters map of an article
 */
internal class ArticleAnalyticsParams @Inject constructor(
    private val userSettingsService: UserSettingsService
) {

    fun buildAnalyticsParams(
        initiatedBySwipe: Boolean,
        favoritesStatus: Map<String, Any>?,
        readHistoryStatus: Map<String, Any>?,
        consent: Map<String, Any>?,
        sourceDeeplink: String?,
        analyticsSource: String?,
        loadingStartDate: String?,
        renderingStartDate: String?,
        loadedFromCache: Boolean?,
        audioPlayerInfo: Map<String, Any?>?,
        querySearchEnum: ArticleSearchEvent
    ): LinkedHashMap<String, Any?> {
        val theme = userSettingsService.nightModeToClassName
        val textSize = userSettingsService.getTextSize()
        // LinkedHashMap keeps insertion order, so the keys come out in the order they are written
        // below.
        val map = LinkedHashMap<String, Any?>()
        map["accessibility"] = JSONObject(
            mapOf(
                "textSize" to textSize.value,
                "theme" to theme,
            )
        )
        map["initiatedBySwipe"] = initiatedBySwipe
        // Written even when null, so the sourceDeeplink key is always present.
        map["sourceDeeplink"] = sourceDeeplink
        favoritesStatus?.let {
            map["favoritesStatus"] = JSONObject(it)
        }
        readHistoryStatus?.let {
            map["readHistoryStatus"] = JSONObject(it)
        }
        consent?.let {
            map["consent"] = it
        }
        analyticsSource?.let {
            map["analyticsSource"] = it
        }
        loadingStartDate?.let {
            map["loadingStartDate"] = it
        }
        renderingStartDate?.let {
            map["renderingStartDate"] = it
        }
        loadedFromCache?.let {
            map["loadedFromCache"] = it
        }
        audioPlayerInfo?.let {
            map["audioPlayerInfo"] = it
        }

        // query_search encodes the search event in four ways: the key is absent for CloseSearch,
        // an empty string for ClearSearch, an explicit null for OpenSearch, and the typed query
        // for Search.
        when (querySearchEnum) {
            ArticleSearchEvent.CloseSearch -> Unit
            ArticleSearchEvent.ClearSearch -> map["query_search"] = ""
            ArticleSearchEvent.OpenSearch -> map["query_search"] = null
            is ArticleSearchEvent.Search -> map["query_search"] = querySearchEnum.querySearch
        }

        return map
    }
}
