/*
 * Builds the payload for an article added to favorites. It holds the whole days since publishing
 * when a publish date is known, merged with any extra parameters, and it returns only the child
 * profiles for the requested provider.
 */
package analytics.events

import analytics2.ProviderDataSource
import analytics2.ProviderProfile
import java.util.Date
import java.util.concurrent.TimeUnit

class ArticleFavoriteAddEvent(private val childEvents: List<ProviderProfile>?,
                              private val publishedDate: Date?,
                              private val extraParams: Map<String, Any>?) : ProviderDataSource() {


    override fun getProviderData(provider: String): Map<String, Any> {

        val map = if (publishedDate != null) {
            // Whole days, truncated: a publish date 36 hours ago gives 1.
            val days = TimeUnit.DAYS.convert(System.currentTimeMillis() - publishedDate.time, TimeUnit.MILLISECONDS)
            mutableMapOf<String, Any>("event.article_days_since_publishing" to days)
        } else mutableMapOf<String, Any>()

        // Extra parameters are merged last, so an extra key with the same name replaces the
        // computed day count.
        extraParams?.apply{ map.putAll(extraParams) }
        return map
    }

    override val providerName: String get() = "article_favorite_add_action"

    override fun getProviderAccounts(provider: String): List<ProviderProfile> {
        return childEvents?.filter { it.provider == provider } ?: emptyList()
    }
}
