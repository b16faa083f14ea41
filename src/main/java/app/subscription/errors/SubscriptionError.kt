/*
 * Builds subscription errors that carry French user-facing texts in a userInfo map and register
 * themselves with an ErrorBuilder. Callers go through the SubscriptionErrorFactory methods, which
 * pick a numeric code and fill the title, message and underlying-error keys. Constructing the
 * error then tags the map with the store domain and registers the instance. The code groups
 * failures as fetch, cancelled or general.
 */
package app.subscription.errors

import app.advertising.error.AdvertisingError
import app.advertising.error.ErrorBuilder
import app.advertising.error.LmdError

class SubscriptionError(
    errorBuilder: ErrorBuilder,
    code: Int,
    userInfo: HashMap<String, Any?>
) : LmdError(
    errorBuilder, SubscriptionErrorDomains.lmdDomain, code, userInfo
) {

    object SubscriptionErrorFactory {
        fun createSubscriptionFetchError(errorBuilder: ErrorBuilder): SubscriptionError {
            return SubscriptionError(
                errorBuilder, SUBSCRIPTION_FETCH_ERROR,
                hashMapOf(
                    "title_key" to "Impossible de procéder à l’abonnement",
                    "message_key" to "Impossible de récupérer la liste des offres d’abonnement car la requête a échoué. Veuillez vérifier votre connexion Internet et réessayer.",
                    "lmd_error_underlying_error_key" to null
                )
            )
        }

        fun createSubscriptionError(errorBuilder: ErrorBuilder, underlyingError: AdvertisingError?): SubscriptionError {
            // The connection hint is added only when ErrorBuilder reports no network; otherwise
            // the error has a title and the underlying error but no message_key.
            return if (errorBuilder.isNetworkUnavailable()) {
                SubscriptionError(
                    errorBuilder, SUBSCRIPTION_ERROR,
                    hashMapOf(
                        "title_key" to "Impossible de procéder à l’abonnement",
                        "message_key" to "Il est impossible de vous abonner pour le moment car la requête a échoué. Veuillez vérifier votre connexion Internet et réessayer.",
                        "lmd_error_underlying_error_key" to underlyingError
                    )
                )
            } else {
                SubscriptionError(
                    errorBuilder, SUBSCRIPTION_ERROR,
                    hashMapOf(
                        "title_key" to "Impossible de procéder à l’abonnement",
                        "lmd_error_underlying_error_key" to underlyingError
                    )
                )
            }
        }

        /**
         * This factory and createProductUnavailableError set only a message, with no title_key.
         */
        fun createUnsupportedApiVersionError(errorBuilder: ErrorBuilder): SubscriptionError {
            return SubscriptionError(
                errorBuilder,
                SUBSCRIPTION_ERROR,
                hashMapOf(
                    "message_key" to "La version de l’API de facturation n’est pas prise en charge pour le type demandé",
                    "lmd_error_underlying_error_key" to null
                )
            )
        }

        /**
         * This is the only factory using code 21, so callers can tell a user cancellation from a
         * failure by the code alone.
         */
        fun createSubscriptionCancelledError(errorBuilder: ErrorBuilder): SubscriptionError {
            return SubscriptionError(
                errorBuilder, SUBSCRIPTION_PURCHASE_CANCELLED_ERROR,
                hashMapOf(
                    "title_key" to "Demande d’abonnement annulée",
                    "message_key" to "Votre demande d’abonnement a été annulée. Aucun abonnement n’a été souscrit.",
                    "lmd_error_underlying_error_key" to null
                )
            )
        }

        fun createProductUnavailableError(errorBuilder: ErrorBuilder): SubscriptionError {
            return SubscriptionError(
                errorBuilder, SUBSCRIPTION_ERROR,
                hashMapOf(
                    "message_key" to "Le produit demandé n’est pas disponible à l’achat",
                    "lmd_error_underlying_error_key" to null
                )
            )
        }

        // The store does not know the product [productId].
        fun createSubscriptionUnavailable(errorBuilder: ErrorBuilder, productId: String): SubscriptionError =
            createUnavailable(errorBuilder, "Product: $productId")

        // No offer of the product matches the plan and the offer asked ([message] names them).
        fun createProductDetailsMatchingFailure(errorBuilder: ErrorBuilder, message: String): SubscriptionError =
            createUnavailable(errorBuilder, message)

        // Several offers of the product match the plan and the offer asked.
        fun createDoubleOfferIdError(errorBuilder: ErrorBuilder, message: String): SubscriptionError =
            createUnavailable(errorBuilder, message)

        // The product has no offer for the plan asked.
        fun createOfferDetailsUnavailable(errorBuilder: ErrorBuilder, message: String): SubscriptionError =
            createUnavailable(errorBuilder, message)

        /**
         * Shared by the four unavailability factories, this appends the given text in parentheses;
         * createSubscriptionUnavailable with productId "abc" yields a message ending in "(Product:
         * abc)".
         */
        private fun createUnavailable(errorBuilder: ErrorBuilder, message: String): SubscriptionError {
            return SubscriptionError(
                errorBuilder, SUBSCRIPTION_ERROR,
                hashMapOf(
                    "title_key" to "Impossible de procéder à l’abonnement",
                    "message_key" to "Le produit demandé n’est pas disponible à l’achat ($message)",
                    "lmd_error_underlying_error_key" to null
                )
            )
        }
    }

    companion object {
        /**
         * Code 20 is shared by createSubscriptionError, the unsupported API version error, the
         * product-unavailable error and every unavailability case.
         */
        const val SUBSCRIPTION_ERROR = 20 // used for all other errors
        /**
         * Used only by createSubscriptionFetchError.
         */
        const val SUBSCRIPTION_FETCH_ERROR = 10
        const val SUBSCRIPTION_PURCHASE_CANCELLED_ERROR = 21
    }

    /**
     * This runs after the LmdError constructor has received the map, so the domain_identifier_key
     * entry is added to that same map afterwards; it holds storeDomain, while lmdDomain is what
     * the superclass receives.
     */
    init {
        userInfo["domain_identifier_key"] = SubscriptionErrorDomains.storeDomain
        // Every SubscriptionError, from any factory, is registered with the ErrorBuilder as soon
        // as it is built, so construction has that side effect even if the error is never used
        // afterwards.
        errorBuilder.register(this)
    }
}
