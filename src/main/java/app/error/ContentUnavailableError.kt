/*
 * Defines the error for content that cannot be displayed. Its factory fixes code 135 and a
 * userInfo map holding a French title and message, a flag set to true and a null underlying error.
 * The constructor then adds the shared domain identifier to that map and registers the new
 * instance with the given builder.
 */
package app.error

import app.advertising.error.ErrorBuilder
import app.advertising.error.LmdError

/**
 * This error is triggered when a content cannot be displayed.
 */

class ContentUnavailableError : LmdError {

    object ContentUnavailableErrorFactory {

        /**
         * Instantiate a [ContentUnavailableError] with the right [errorBuilder]
         */
        fun create(errorBuilder: ErrorBuilder) =
            ContentUnavailableError(
                errorBuilder,
                135,
                hashMapOf(
                    "title_key" to "Impossible d\'afficher ce contenu",
                    "message_key" to "Une erreur est survenue empêchant d\'accéder au contenu. Veuillez réessayer ultérieurement.",
                    "lmd_error_message_ommits_readable_identifier" to true,
                    "lmd_error_underlying_error_key" to null
                )
            )
    }

    constructor(
        errorBuilder: ErrorBuilder,
        code: Int,
        userInfo: HashMap<String, Any?>
    ) : super(errorBuilder, ErrorConstants.domain, code, userInfo) {
        // This entry is written into the same map handed to super, after the superclass call, and
        // registration is the final step.
        userInfo["domain_identifier_key"] = ErrorConstants.errorCode
        errorBuilder.register(this)
    }
}
