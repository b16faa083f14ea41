/*
 * Models a web view payload: metadata, a template id with its variables, named templates, a base
 * URL, a light/dark background color, scroll indicator flags and a ready timeout. Every field is
 * nullable and defaults to null, and the class is open.
 */
package com.torralio.android.common.webview.model

import com.torralio.android.common.element.ElementColor
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Because the type is Map<String, Any>, Moshi reads template variable values as generic types, so
 * JSON numbers arrive as Double.
 */
@JsonClass(generateAdapter = true)
open class WebviewContent(
    @field:Json(name = "metadata") val metadata: Metadata? = null,
    @field:Json(name = "template_id") val templateId: String? = null,
    @field:Json(name = "template_vars") val templateVars: Map<String, Any>? = null,
    @field:Json(name = "templates") val templates: Map<String, WebviewTemplate>? = null,
    @field:Json(name = "base_url") val baseUrl: String? = null,
    @field:Json(name = "background_color") val backgroundColor: ElementColor? = null,
    @field:Json(name = "hide_vertical_scroll_indicator") val hideVerticalScrollIndicator: Boolean? = null,
    @field:Json(name = "hide_horizontal_scroll_indicator") val hideHorizontalScrollIndicator: Boolean? = null,
    @field:Json(name = "webview_ready_timeout") val webviewReadyTimeout: Long? = null,
)
