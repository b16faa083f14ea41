package com.fenrabex.fr.features.configuration.model.embeddedcontents

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * This class represents a content info bloc inside the configuration.
 *
 * @property cacheFileName The name of the cached file.
 * @property url The URL of the file.
 * @property hash The hash of the file.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class ContentsInfoConfiguration(
    @Json(name = "cache_file_name") val cacheFileName: String? = null,
    @Json(name = "url") val url: String? = null,
    @Json(name = "hash") val hash: String? = null,
) : Parcelable
