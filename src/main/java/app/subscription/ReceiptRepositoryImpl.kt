/*
 * Sends a store purchase token and product id to a backend, either to link the receipt or to fetch
 * its receipt info, and reports the outcome as a Result2 instead of throwing. Both methods follow
 * the same steps on Dispatchers.Default. They choose the sandbox or production URI from
 * moduleConfiguration and build a form map. They call moduleConfiguration.prepareRequest() and
 * then call AuthService. A missing URI, a failed or empty HTTP response, or a caught exception
 * each becomes a Failure holding an AccountError from the factory, with isAlternate set from
 * isSandbox and the cause kept as underlyingError.
 */
package app.subscription

import app.advertising.error.AdvertisingError
import app.advertising.error.ErrorBuilder
import app.advertising.error.LmdError
import app.advertising.error.ThrowableError
import app.advertising.error.fromHttpResult
import app.auth2.AuthService
import configuration.ModuleConfiguration
import app.result.Result2
import app.store.StoreConfiguration
import error.app.AccountError
import fr.torralio.user.subscription.model.ReceiptInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds no mutable state of its own, so both methods depend only on the injected collaborators.
 */
class ReceiptRepositoryImpl constructor(
    private val moduleConfiguration: ModuleConfiguration,
    private val userAPINetworkService: AuthService,
    private val storeConfiguration: StoreConfiguration,
    private val errorBuilder: ErrorBuilder
) : ReceiptRepository {

    /**
     * Succeeds only when the response is successful and has a non-null body; the body's content is
     * never read. Token and productId are not checked here, so null values go into the form as
     * they are.
     */
    override suspend fun associateReceipt(
        token: String?,
        productId: String?,
        isSandbox: Boolean
    ): Result2<LmdError, Unit> = withContext(Dispatchers.Default) {

        // isSandbox picks the silent variant of the URI; the same flag later sets isAlternate on
        // any failure.
        val associateReceiptServiceUri = if (isSandbox) {
            moduleConfiguration.getSilentAssociateReceipt()
        } else {
            moduleConfiguration.getAssociateReceipt()
        }

        // Returns before any request is built, with an IllegalStateException wrapped as the
        // underlying error.
        if (associateReceiptServiceUri == null) {
            return@withContext Result2.Failure(
                AccountError.AccountErrorFactory.subscriptionFinalizeError(
                    isAlternate = isSandbox,
                    errorBuilder = errorBuilder,
                    underlyingError = AdvertisingError.ErrorFactory.createFromIllegalState(
                        errorBuilder,
                        IllegalStateException("associate receipt service missing")
                    )
                )
            )
        }

        try {
            // Unlike fetchReceiptInfos, this form also carries device_id from storeConfiguration.
            var params: MutableMap<String, String?> = mutableMapOf(
                "platform_name" to "Android",
                "purchase_token" to token,
                "product_id" to productId,
                "device_id" to storeConfiguration.getDeviceId(),
                "package_name" to storeConfiguration.getPackageName()
            )

            // Runs after the form is built and before the POST, and inside the try, so an
            // exception here is also turned into a Failure.
            moduleConfiguration.prepareRequest()

            val associateResult = userAPINetworkService.postFormForBody(
                associateReceiptServiceUri.toString(),
                params
            )

            // For example, a 200 response with a null body fails this check and is reported
            // through fromHttpResult like any HTTP error.
            return@withContext if (associateResult.isSuccessful &&
                associateResult.body() != null
            ) {
                Result2.Success(Unit)
            } else {
                Result2.Failure(
                    AccountError.AccountErrorFactory.subscriptionFinalizeError(
                        isAlternate = isSandbox,
                        errorBuilder = errorBuilder,
                        underlyingError = associateResult.fromHttpResult(
                            errorBuilder
                        )
                    )
                )
            }
        } catch (e: Exception) {
            // Any exception from building the form, from prepareRequest or from the POST ends up
            // here, wrapped as a ThrowableError.
            return@withContext Result2.Failure(
                AccountError.AccountErrorFactory.subscriptionFinalizeError(
                    isAlternate = isSandbox,
                    errorBuilder = errorBuilder,
                    underlyingError = ThrowableError.ThrowableErrorFactory.from(errorBuilder, e)
                )
            )
        }
    }

    /**
     * Has the same shape as associateReceipt but uses subscriptionInfoError, checks its inputs
     * before any network call and returns the ReceiptInfo taken from the response body.
     */
    override suspend fun fetchReceiptInfos(
        token: String?,
        productId: String?,
        isSandbox: Boolean
    ): Result2<LmdError, ReceiptInfo> = withContext(Dispatchers.Default) {
        val receiptInfosServiceUri = if (isSandbox) {
            moduleConfiguration.getSilentReceiptInfo()
        } else {
            moduleConfiguration.getReceiptInfo()
        }

        if (receiptInfosServiceUri == null) {
            return@withContext Result2.Failure(
                AccountError.AccountErrorFactory.subscriptionInfoError(
                    isAlternate = isSandbox,
                    errorBuilder = errorBuilder,
                    underlyingError = AdvertisingError.ErrorFactory.createFromIllegalState(
                        errorBuilder,
                        IllegalStateException("receipt infos service missing")
                    )
                )
            )
        }

        // Null, empty or whitespace-only values such as "  " fail without a request. This check
        // runs after the URI check, so a missing URI is reported first.
        if (token.isNullOrBlank() || productId.isNullOrBlank()) {
            return@withContext Result2.Failure(
                AccountError.AccountErrorFactory.subscriptionInfoError(
                    isAlternate = isSandbox,
                    errorBuilder = errorBuilder,
                    underlyingError = AccountError(
                        errorBuilder,
                        // Error code differs between sandbox and production
                        if (isSandbox) {
                            123
                        } else {
                            113
                        },
                        hashMapOf(
                            "title_key" to "Impossible de récupérer les informations de l’abonnement"
                        )
                    )
                )
            )
        }

        try {
            // No device_id here, only platform, token, product and package name.
            val params: MutableMap<String, String?> = mutableMapOf(
                "platform_name" to
                    "Android",
                "purchase_token" to token,
                "product_id" to productId,
                "package_name" to storeConfiguration.getPackageName()
            )

            moduleConfiguration.prepareRequest()

            val infosResult = userAPINetworkService.fetchReceiptInfo(
                receiptInfosServiceUri.toString(),
                params
            )
            // Safe call yields null when either the body or its receiptInfo is null.
            val infos = infosResult.body()?.receiptInfo

            // Both conditions are needed: a successful response without receiptInfo is still
            // turned into a Failure through fromHttpResult.
            return@withContext if (infosResult.isSuccessful && infos != null) {
                Result2.Success(infos)
            } else {
                Result2.Failure(
                    AccountError.AccountErrorFactory.subscriptionInfoError(
                        isAlternate = isSandbox,
                        errorBuilder = errorBuilder,
                        underlyingError = infosResult.fromHttpResult(
                            errorBuilder
                        )
                    )
                )
            }
        } catch (e: Exception) {
            // Wraps any exception from building the form, from prepareRequest or from the fetch as
            // a ThrowableError inside subscriptionInfoError.
            return@withContext Result2.Failure(
                AccountError.AccountErrorFactory.subscriptionInfoError(
                    isAlternate = isSandbox,
                    errorBuilder = errorBuilder,
                    underlyingError = ThrowableError.ThrowableErrorFactory.from(errorBuilder, e)
                )
            )
        }
    }
}
