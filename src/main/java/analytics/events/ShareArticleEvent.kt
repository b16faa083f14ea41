/*
 * Passes its params through unchanged as the share payload, whatever the provider, and returns
 * only the child profiles whose provider matches.
 */
package analytics.events

import analytics2.ProviderDataSource
import analytics2.ProviderProfile

class ShareArticleEvent(private val childEvents: List<ProviderProfile>?,
                        private val params: Map<String,Any>?) : ProviderDataSource() {

    override fun getProviderData(provider: String): Map<String, Any>? = params

    override val providerName: String get() = "share_article_action"

    override fun getProviderAccounts(provider: String): List<ProviderProfile> {
        // A null list yields an empty result.
        return childEvents?.filter { it.provider == provider } ?: emptyList()
    }
}
