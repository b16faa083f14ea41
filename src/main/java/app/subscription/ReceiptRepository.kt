package app.subscription

import app.advertising.error.LmdError
import app.result.Result2
import fr.torralio.user.subscription.model.ReceiptInfo

/** Associates the store receipts with the account and fetches their infos. */
interface ReceiptRepository {

    suspend fun associateReceipt(token: String?, productId: String?, isSandbox: Boolean): Result2<LmdError, Unit>

    suspend fun fetchReceiptInfos(
        token: String?,
        productId: String?,
        isSandbox: Boolean,
    ): Result2<LmdError, ReceiptInfo>
}
