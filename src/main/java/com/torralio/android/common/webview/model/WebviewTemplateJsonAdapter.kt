/*
 * Sets up the parts of a Moshi adapter for WebviewTemplate: a key table for content and hash, and
 * a nullable String adapter shared by both fields.
 */
package com.torralio.android.common.webview.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

internal abstract class WebviewTemplateJsonAdapter(moshi: Moshi) : JsonAdapter<WebviewTemplate>() {
    private val options: JsonReader.Options = JsonReader.Options.of("content", "hash")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(
            String::class.java, emptySet<Annotation>(), "content")

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("WebviewTemplate").append(')')
    }
}
