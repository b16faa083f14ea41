package app.billing

import configuration.ModuleConfiguration

/** Passes the store's transactions on to the user module's hooks: a completed purchase changes the subscription. */
class TransactionObserverImpl(private val moduleConfiguration: ModuleConfiguration) : TransactionObserver {

    override fun onTransactionCompleted() {
        moduleConfiguration.onSubscriptionChange()
    }

    override fun onRestore() {
        moduleConfiguration.onPurchaseRestored()
    }
}
