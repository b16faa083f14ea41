/*
 * Holds an article's text-to-speech settings; @JsonClass makes Moshi use
 * ArticleTextToSpeechContentJsonAdapter, and each field defaults when its key is missing.
 */
package fr.torralio.editorial.features.article.services.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleTextToSpeechContent(
    @Json(name = "enabled") val enabled: Boolean = false,
    @Json(name = "audio_track") val audioTrackMap: Map<String, Any?>? = null,
    @Json(name = "subscription") val subscription: AudioSubscription? = null,
)
