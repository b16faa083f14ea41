/*
 * Base for provider sources, whose defaults return no accounts and null data.
 */
package analytics2

abstract class ProviderDataSource {
    abstract val providerName: String
    open fun getProviderAccounts(provider: String): List<ProviderProfile> = emptyList()
    open fun getProviderData(provider: String): Map<String, Any?>? = null
}
