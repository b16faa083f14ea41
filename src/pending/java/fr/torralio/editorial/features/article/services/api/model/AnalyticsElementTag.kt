package fr.torralio.editorial.features.article.services.api.model

import analytics2.ProviderProfile
import com.squareup.moshi.Json
import filter.StreamFilter

class AnalyticsElementTag(
    @Json(name = "provider")
    provider: String,
    @Json(name = "parsing_filter")
    val streamFilter: StreamFilter?,
    rawJSON: HashMap<String, Any>
) : ProviderProfile(provider, rawJSON) {

    override val provider: String
    override val rawData: Map<*, *>

    init {
        this.provider = provider
        this.rawData = rawJSON
    }

    override fun isLinked(): Boolean = streamFilter != null && !streamFilter.isEmpty()
}
