package app.billing

/** Told when a store purchase completes and when the purchases are restored. */
interface TransactionObserver {

    fun onTransactionCompleted()

    fun onRestore()
}
