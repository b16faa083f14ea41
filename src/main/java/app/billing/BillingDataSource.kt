/*
 * Declares the billing contract: fetching one product detail by base plan, querying product
 * details for a set of ids, mapping them into keyed maps, and adding or removing CmpObserver
 * listeners.
 */
package app.billing

import app.result.Result2
import app.subscription.errors.SubscriptionError
import com.android.billingclient.api.ProductDetails

interface BillingDataSource {

    fun addListener(listener: CmpObserver)

    suspend fun fetchProducts(
        basePlanId: String,
        sku: String?,
        stringToParse: String?
    ): Result2<SubscriptionError, ProductDetail>

    fun buildProductMap(
        sku: HashSet<String>,
        skus: MutableList<ProductDetails>?
    ): HashMap<String, Any>?

    suspend fun queryProductDetails(
        skus: HashSet<String>
    ): Result2<SubscriptionError, List<ProductDetails>>

    fun removeListener(listener: CmpObserver)
}
