/*
 * Reports a subscription success; getProviderData returns the constructor's params map itself for
 * any provider, so callers supply the final keys.
 */
package analytics4

import analytics2.ProviderDataSource

class SubscriptionSuccessEvent (val params: Map<String, Any>) : ProviderDataSource() {

    override val providerName: String get() {
        return PROVIDER_NAME
    }

    override fun getProviderData(provider: String): Map<String, Any?> {
        return params
    }

    companion object {
        private const val PROVIDER_NAME = "subscription_success"
    }

}
