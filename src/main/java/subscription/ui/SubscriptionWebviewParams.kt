package subscription.ui

/**
 * The application variables the subscription page receives once the store's products are known.
 */
class SubscriptionWebviewParams {

    fun buildGlobalParameters(products: HashMap<String, Any>?, analyticsSource: String?): Map<String, Any> =
        mutableMapOf<String, Any>().apply {
            products?.let { set("products", it) }
            analyticsSource?.let { set("analyticsSource", it) }
        }
}
