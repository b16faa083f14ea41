/*
 * Builds the payload for a completed share. It holds the raw service name and a readable name
 * looked up per provider from the data source, merged with any extra parameters, and it returns
 * the child profiles for that provider.
 */
package analytics.events

import analytics2.AnalyticsDataSource
import analytics2.ProviderDataSource
import analytics2.ProviderProfile

class SharingArticleCompletedEvent(private val analyticsDataSource: AnalyticsDataSource,
                                   private val serviceName: String?,
                                   private val childEvents: List<ProviderProfile>?,
                                   private val extraParams: HashMap<String, Any>?) : ProviderDataSource() {

    override fun getProviderData(provider: String): Map<String, Any> {

        // Nom lisible du service de partage, correspondant à "event.raw_service_name"
        val readableServiceName = serviceName?.let{ analyticsDataSource.getPackageValue(provider, it) }

        // With no service name, the map starts empty and no lookup happens. event.service_name is
        // added only when the lookup returns non-null.
        var params = serviceName?.let {
            mutableMapOf<String, Any>("event.raw_service_name" to it).apply {
                readableServiceName?.let { name -> put("event.service_name", name) }
            }
        } ?: mutableMapOf()

        // Ajout des extraParams
        extraParams?.apply{ params.putAll(extraParams) }
        // Extra params were merged after the service keys, so they override either of them.
        return params
    }

    override val providerName: String get() = "sharing_article_completed"

    override fun getProviderAccounts(provider: String): List<ProviderProfile> {
        return childEvents?.filter { it.provider == provider } ?: emptyList()
    }
}
