/*
 * Holds webview settings read by Moshi from snake_case JSON keys, and finds the content of the
 * template named by templateId.
 */
package fr.torralio.foundation.webview.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.torralio.foundation.element.ElementColor

/**
 * Every property defaults to null, so a missing JSON key leaves that field null.
 */
@JsonClass(generateAdapter = true)
open class WebviewContent(
    @Json(name = "metadata")
    val metadata: Metadata? = null,
    @Json(name = "template_id")
    val templateId: String? = null,
    @Json(name = "template_vars")
    val templateVars: Map<String, Any?>? = null,
    @Json(name = "templates")
    val templates: Map<String, WebviewTemplate>? = null,
    @Json(name = "base_url")
    val baseUrl: String? = null,
    @Json(name = "background_color")
    val backgroundColor: ElementColor? = null,
    @Json(name = "hide_vertical_scroll_indicator")
    val hideVerticalScrollIndicator: Boolean? = null,
    @Json(name = "hide_horizontal_scroll_indicator")
    val hideHorizontalScrollIndicator: Boolean? = null,
    @Json(name = "ready_timeout")
    val webviewReadyTimeout: Double? = null,
) {
    /**
     * Retrieves a piece of the entire template from this model that's data matches [templateId].
     *
     * @param templates If [templates] doesn't contains data it'll be used instead.
     */
    internal fun resolveTemplateContent(templates: Map<String, WebviewTemplate>?): String? {
        // The object's own map wins whenever it is non-null, even if empty; the argument is used
        // only when this.templates is null.
        val finalTemplates = this.templates ?: templates
        // A null or unknown templateId finds no entry and leads to a null result.
        val template = finalTemplates?.get(templateId)
        return template?.content
    }
}
