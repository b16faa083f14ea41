/*
 * Builds advertising errors that register themselves with the given ErrorBuilder the moment they
 * are constructed, so creating one is enough to register it. The superclass gets the unspecified
 * domain, and the init block also writes the foundation domain into the userInfo map before
 * registering. ErrorFactory returns preset variants with fixed codes, a French title and message
 * that embed the builder's support email, and an optional cause.
 */
package app.advertising.error

import app.advertising.error.LmdError as AppError

class AdvertisingError(
    errorBuilder: ErrorBuilder, code: Int, userInfo: HashMap<String, Any?>
) : AppError(
    errorBuilder = errorBuilder,
    domain = ErrorDomains.unspecifiedDomain,
    code = code,
    userInfo = userInfo
) {
    /**
     * Runs after the superclass constructor. The domain entry goes into the map object the caller
     * passed, and register receives this only once that entry is present.
     */
    init {
        userInfo["domain_identifier_key"] = ErrorDomains.foundationErrorDomain
        errorBuilder.register(this)
    }

    object ErrorFactory {
        fun createWithUnderlying(
            errorBuilder: ErrorBuilder,
            underlyingError: AppError?
        ): AdvertisingError {
            // Code 31. The cause, which may be null, is stored under the underlying-error key, and
            // all three flag entries are false.
            return AdvertisingError(
                errorBuilder,
                31,
                hashMapOf<String, Any?>(
                    "title_key" to "Une erreur s’est produite",
                    "message_key" to "Une erreur inattendue s’est produite. Veuillez réessayer ultérieurement ou contacter le service client à l’adresse ${errorBuilder.supportEmail()}",
                    "lmd_error_code_includes_underlying_error" to false,
                    "lmd_error_message_ommits_readable_identifier" to false,
                    "lmd_error_opt_out_of_analytics_tracking" to false,
                    "lmd_error_underlying_error_key" to underlyingError
                )
            )
        }

        /**
         * Code 1 with no cause: both the underlying-error key and the exception key are present
         * but null.
         */
        fun createGeneric(errorBuilder: ErrorBuilder): AdvertisingError {
            return AdvertisingError(
                errorBuilder,
                1,
                hashMapOf<String, Any?>(
                    "title_key" to "Une erreur s’est produite",
                    "message_key" to "Une erreur inattendue s’est produite. Veuillez réessayer ultérieurement ou contacter le service client à l’adresse ${errorBuilder.supportEmail()}",
                    "lmd_error_code_includes_underlying_error" to false,
                    "lmd_error_message_ommits_readable_identifier" to false,
                    "lmd_error_opt_out_of_analytics_tracking" to false,
                    "lmd_error_underlying_error_key" to null,
                    "lmd_error_exception_key" to null
                )
            )
        }

        /**
         * Code 21 keeps the exception under its own key, leaves the underlying error null and sets
         * none of the three flag entries.
         */
        fun createFromIllegalState(
            errorBuilder: ErrorBuilder,
            exception: IllegalStateException?
        ): AdvertisingError {
            return AdvertisingError(
                errorBuilder,
                21,
                hashMapOf<String, Any?>(
                    "title_key" to "Une erreur s’est produite",
                    "message_key" to "Une erreur inattendue s’est produite. Veuillez réessayer ultérieurement ou contacter le service client à l’adresse ${errorBuilder.supportEmail()}",
                    "lmd_error_underlying_error_key" to null,
                    "lmd_error_exception_key" to exception
                )
            )
        }
    }
}
