/*
 * Defines a page-load error that registers itself with its ErrorBuilder when constructed. A nested
 * factory picks the error code from network availability.
 */
package errors

import app.advertising.error.ErrorBuilder
import app.advertising.error.LmdError
import java.util.HashMap

class PageLoadError(
    errorBuilder: ErrorBuilder,
    code: Int,
    userInfo: HashMap<String, Any?>
) : LmdError(errorBuilder, ErrorDomains.defaultDomain, code, userInfo) {

    init {
        // The CS domain is stored in the given map under its own key, even though the parent
        // constructor received the default domain.
        userInfo["domain_identifier_key"] = ErrorDomains.csDomain
        // Because registration happens in init, every PageLoadError the factory returns is already
        // known to the builder.
        errorBuilder.register(this)
    }

    object PageLoadErrorFactory {
        fun create(errorBuilder: ErrorBuilder, underlyingError: LmdError?): PageLoadError {
            // When the network is unavailable the code is 14, and otherwise it is 10. The title,
            // the message and the underlying error, which may be null, are the same in both
            // branches.
            return if (errorBuilder.isNetworkUnavailable()) {
                PageLoadError(
                    errorBuilder,
                    code = 14,
                    userInfo = hashMapOf(
                        "title_key" to "La page n’a pas pu se charger.",
                        "message_key" to "Veuillez relancer le chargement de la page ou vérifier votre connexion internet.",
                        "lmd_error_underlying_error_key" to underlyingError
                    )
                )
            } else {
                PageLoadError(
                    errorBuilder,
                    code = 10,
                    userInfo = hashMapOf(
                        "title_key" to "La page n’a pas pu se charger.",
                        "message_key" to "Veuillez relancer le chargement de la page ou vérifier votre connexion internet.",
                        "lmd_error_underlying_error_key" to underlyingError
                    )
                )
            }
        }
    }
}
