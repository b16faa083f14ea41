package modules.app.core.features.account.billing

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesUpdatedListener

// Written from its callers (the old SubscribeFragment and AccountViewModel): the store's billing client, reached as
// billingManager.billingRepository.billingDataSource.billingClient, connected when it is made.
class BillingManager(val billingRepository: BillingRepository)

class BillingRepository(val billingDataSource: BillingDataSource)

@Suppress("DEPRECATION")
class BillingDataSource(context: Context, listener: PurchasesUpdatedListener) {
    val billingClient: BillingClient = BillingClient.newBuilder(context).setListener(listener).enablePendingPurchases().build()

    init {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) = Unit
            override fun onBillingServiceDisconnected() = Unit
        })
    }
}
