/*
 * Builds editorial errors: EditorialErrorFactory picks a numeric code and a userInfo map of
 * display texts, flags and an optional underlying error for each case, and EditorialError passes
 * them to LmdError under the lmd domain. Each new EditorialError then tags its userInfo with the
 * editorial domain and registers itself with the ErrorBuilder it was given, so constructing one is
 * enough to have it recorded.
 */
package app.editorial

import app.advertising.error.ErrorBuilder
import app.advertising.error.LmdError

object EditorialErrorFactory {
        fun pageLoadError(
                errorBuilder: ErrorBuilder,
                lmdError: LmdError?
        ): EditorialError {
            // The same title and message are used either way; only the code differs, chosen by
            // whether the ErrorBuilder reports the network as unavailable.
            if (errorBuilder.isNetworkUnavailable())
                return EditorialError(errorBuilder, 13, hashMapOf(
                        "title_key" to "La page n’a pas pu se charger",
                        "message_key" to "Veuillez relancer le chargement de la page ou vérifier votre connexion internet.",
                        "lmd_error_message_ommits_readable_identifier" to true,
                        "lmd_error_underlying_error_key" to lmdError
                ))
            else
                return EditorialError(errorBuilder, 10, hashMapOf(
                        "title_key" to "La page n’a pas pu se charger",
                        "message_key" to "Veuillez relancer le chargement de la page ou vérifier votre connexion internet.",
                        "lmd_error_message_ommits_readable_identifier" to true,
                        "lmd_error_underlying_error_key" to lmdError
                ))
        }

        fun contentUnavailableError(
                errorBuilder: ErrorBuilder
        ): EditorialError = EditorialError(errorBuilder, 12, hashMapOf(
                "title_key" to "Impossible d’afficher ce contenu",
                "message_key" to "Une erreur est survenue empêchant d’accéder au contenu. Veuillez réessayer ultérieurement.",
                "lmd_error_message_ommits_readable_identifier" to true,
                "lmd_error_underlying_error_key" to null
        ))

        /**
         * Carries no title or message keys, only an empty underlying-error entry.
         */
        fun cacheUnavailable(
                errorBuilder: ErrorBuilder
        ): EditorialError = EditorialError(errorBuilder, 14, hashMapOf(
                "lmd_error_underlying_error_key" to null
        ))

        /**
         * Unlike contentUnavailableError, this omits the readable-identifier flag.
         */
        fun contentUnavailableWithoutCause(
                errorBuilder: ErrorBuilder
        ): EditorialError = EditorialError(errorBuilder, 11, hashMapOf(
                "title_key" to "Impossible d’afficher ce contenu",
                "message_key" to "Une erreur est survenue empêchant d’accéder au contenu. Veuillez réessayer ultérieurement.",
                "lmd_error_underlying_error_key" to null
        ))
    }

class EditorialError(
        errorBuilder: ErrorBuilder,
        code: Int,
        userInfo: HashMap<String, Any?>
) : LmdError(errorBuilder, EditorialErrorDomains.lmdDomain, code, userInfo){

    /**
     * Runs after the LmdError constructor has received userInfo, then adds domain_identifier_key
     * to that same map before registering.
     */
    init {
        userInfo["domain_identifier_key"] = EditorialErrorDomains.editorialDomain
        errorBuilder.register(this)
    }

}
