/*
 * Sets up the parts a Moshi adapter for Metadata works with: a key table for the three JSON names
 * and a nullable String adapter taken from the shared Moshi instance.
 */
package com.torralio.android.common.webview.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

internal abstract class MetadataJsonAdapter(moshi: Moshi) : JsonAdapter<Metadata>() {
    /**
     * Options matches keys by position: 0 is hash, 1 is cache_max_stale and 2 is cache_max_age.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("hash", "cache_max_stale", "cache_max_age")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(
            String::class.java, emptySet<Annotation>(), "hash")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("Metadata").append(')')
    }
}
