package analytics.event

import analytics2.ProviderDataSource

/**
 * This event is triggered when a subscription payment fails.
 *
 * @param params List of key-value params available for analytics
 */
class SubscriptionPaymentFailureEvent(val params: Map<String, Any>?) : ProviderDataSource() {
    override val providerName: String get() {
        return "subscription_payment_failure"
    }

    override fun getProviderData(provider: String): Map<String, Any>? {
        return params
    }
}
