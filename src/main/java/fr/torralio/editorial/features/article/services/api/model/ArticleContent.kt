/*
 * Moshi model of an article's content. The webview settings (metadata, template, template
 * variables, base URL, background colour, scroll-indicator flags and ready timeout) are plain
 * constructor parameters handed to WebviewContent. The article-specific parts (element, analytics
 * data, favorites, read history, sharing, audio, offered article and alternate editions) are
 * properties of this class. Every parameter defaults to null, so any key may be absent from the
 * JSON.
 */
package fr.torralio.editorial.features.article.services.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.torralio.foundation.element.ElementColor
import fr.torralio.foundation.webview.model.Metadata
import fr.torralio.foundation.webview.model.WebviewContent
import fr.torralio.foundation.webview.model.WebviewTemplate

@JsonClass(generateAdapter = true)
class ArticleContent(
    @Json(name = "metadata") metadata: Metadata? = null,
    @Json(name = "template_id") templateId: String? = null, @Json(name = "template_vars") templateVars: Map<String, Any>? = null,
    @Json(name = "templates") templates: Map<String, WebviewTemplate>? = null, @Json(name = "base_url") baseUrl: String? = null,
    @Json(name = "background_color") backgroundColor: ElementColor? = null, @Json(name = "hide_vertical_scroll_indicator") hideVerticalScrollIndicator: Boolean? = null,
    @Json(name = "hide_horizontal_scroll_indicator") hideHorizontalScrollIndicator: Boolean? = null,
    @Json(name = "ready_timeout") webviewReadyTimeout: Double? = null,
    @Json(name = "element")
    val element: ArticleContentElement? = null,
    @Json(name = "analytics_data")
    val analyticsData: Map<String, Any>? = null,
    @Json(name = "favorites")
    val favorites: ArticleContentFavorites? = null,
    @Json(name = "read_history")
    val readHistory: ArticleReadHistory? = null,
    @Json(name = "sharing")
    val share: EditorialContentSharing? = null,
    @Json(name = "audio")
    val textToSpeechContent: ArticleTextToSpeechContent? = null,
    @Json(name = "offered_article")
    val offeredArticle: OfferedArticle? = null,
    @Json(name = "alternate_editions")
    val alternateEditions: AlternateEditions? = null,
) : WebviewContent(
    metadata, templateId, templateVars, templates,
    baseUrl, backgroundColor,
    hideVerticalScrollIndicator, hideHorizontalScrollIndicator, webviewReadyTimeout,
)
