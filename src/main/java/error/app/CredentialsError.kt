/*
 * Credentials-domain error that stamps its domain identifier into userInfo and registers itself;
 * the factory builds only code 10, with a null underlying error.
 */
package error.app

import app.advertising.error.LmdError as AppError
import app.advertising.error.ErrorBuilder

class CredentialsError(errorBuilder: ErrorBuilder, code: Int, userInfo: HashMap<String, Any?>) : AppError(errorBuilder, CredentialsErrorDomains.domain, code, userInfo) {
    init {
        userInfo["domain_identifier_key"] = CredentialsErrorDomains.domainIdentifier
        errorBuilder.register(this)
    }

    object CredentialsErrorFactory {
        fun create(errorBuilder: ErrorBuilder): CredentialsError {
            return CredentialsError(errorBuilder, 10, hashMapOf("lmd_error_underlying_error_key" to null))
        }
    }
}
