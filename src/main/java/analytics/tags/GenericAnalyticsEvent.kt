package analytics.tags

import analytics2.ProviderDataSource
import analytics2.ProviderProfile

/**
 * This class is to facilitate tagging with Key Value data
 *
 * @param events: a list of providers and their ids
 * @param parameters: a map of key-value data
 */
class GenericAnalyticsEvent(
    private val events: List<ProviderProfile>?,
    private val parameters: Map<String, Any?>?
) : ProviderDataSource() {

    override fun getProviderData(provider: String): Map<String, Any?> = parameters.orEmpty()

    override val providerName: String get() = "generic"

    override fun getProviderAccounts(provider: String) = events?.filter { it.provider == provider } ?: emptyList()
}
