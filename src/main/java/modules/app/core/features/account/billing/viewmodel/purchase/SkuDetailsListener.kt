/*
 * Starts the store's purchase flow for the first product in a details response, on the given
 * activity, through the billing client held by the BillingManager's repository and data source.
 */
package modules.app.core.features.account.billing.viewmodel.purchase

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import modules.app.core.features.account.billing.BillingManager

// Written from its caller (the old SubscribeFragment): the product's details found, its purchase is started.
@Suppress("DEPRECATION")
class SkuDetailsListener(private val billingManager: BillingManager, private val activity: Activity) : SkuDetailsResponseListener {
    override fun onSkuDetailsResponse(result: BillingResult, details: MutableList<SkuDetails>?) {
        // A null or empty list ends here, before the response code is checked.
        val skuDetails = details?.firstOrNull() ?: return
        // Any code other than OK launches nothing, even when details came back.
        if (result.responseCode != BillingClient.BillingResponseCode.OK) return
        billingManager.billingRepository.billingDataSource.billingClient
            .launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build())
    }
}
