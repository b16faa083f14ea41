/*
 * Holds one template's content text and its hash; both are optional and null by default.
 */
package com.torralio.android.common.webview.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WebviewTemplate(
    @field:Json(name = "content") val content: String? = null,
    @field:Json(name = "hash") val hash: String? = null,
)
