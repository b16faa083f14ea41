package fr.torralio.editorial.features.article.services.api.model

import analytics2.ProviderProfile
import com.squareup.moshi.Json
import fr.torralio.foundation.filters.StreamFilter

/**
 * Analytics provider profile read from JSON that keeps the provider name and raw map and exposes
 * them through ProviderProfile's overrides; isLinked is true only when a parsing filter is present
 * and its matches() returns false.
 */
class AnalyticsElementTag(
    @Json(name = "provider")
    provider: String,
    @Json(name = "parsing_filter")
    val streamFilter: StreamFilter?,
    rawJSON: HashMap<String, Any>
) : ProviderProfile(provider, rawJSON) {

    override val provider: String
    override val rawData: Map<String, Any>

    init {
        this.provider = provider
        this.rawData = rawJSON
    }

    override val isLinked: Boolean
        get() = streamFilter != null && !streamFilter.matches()
}
