/*
 * Sets up the parts of a Moshi adapter for WebviewContent: a table of its nine JSON keys and an
 * adapter for the nested metadata object.
 */
package com.torralio.android.common.webview.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

internal abstract class WebviewContentJsonAdapter(moshi: Moshi) : JsonAdapter<WebviewContent>() {
    /**
     * Keys match by index in this order, so reordering these names changes which field each index
     * stands for.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("metadata","template_id","template_vars","templates",
            "base_url","background_color","hide_vertical_scroll_indicator","hide_horizontal_scroll_indicator",
            "webview_ready_timeout")

    /**
     * The nested metadata object goes through Moshi's Metadata adapter, which accepts null.
     */
    private val nullableMetadataAdapter: JsonAdapter<Metadata?> =
        moshi.adapter<Metadata?>(
            Metadata::class.java, emptySet<Annotation>(), "metadata")

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("WebviewContent").append(')')
    }
}
