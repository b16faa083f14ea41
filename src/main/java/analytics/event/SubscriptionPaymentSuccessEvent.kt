package analytics.event

import analytics2.ProviderDataSource
import app.billing.PurchasesUpdated as PurchaseUpdate

/**
 * This event is triggered when a subscription payment succeeds.
 *
 * @param purchasesUpdated the updated purchases
 * @param params List of key-value params available for analytics
 */
class SubscriptionPaymentSuccessEvent(
    val purchasesUpdated: PurchaseUpdate,
    val params: Map<String, Any>?
) : ProviderDataSource() {

    override val providerName: String get() {
        return "subscription_payment_success"
    }

    override fun getProviderData(provider: String): Map<String, Any>? {
        return params
    }
}
