/*
 * Carries a webview template's content and hash, read from JSON by Moshi and passed between
 * Android components as a Parcelable.
 */
package fr.torralio.foundation.webview.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Both fields default to null, so JSON missing either key still parses.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class WebviewTemplate(
    @Json(name = "content")
    val content: String? = null,
    @Json(name = "hash")
    val hash: String? = null,
) : Parcelable
