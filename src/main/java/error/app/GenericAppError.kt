/*
 * Generic-domain error that, after the superclass constructor runs, writes the domain identifier
 * into userInfo and then registers itself with errorBuilder.
 */
package error.app

import app.advertising.error.LmdError as AppError
import app.advertising.error.ErrorBuilder

class GenericAppError(errorBuilder: ErrorBuilder, code: Int, userInfo: HashMap<String, Any?>) : AppError(errorBuilder, GenericErrorDomain.domain, code, userInfo) {
    init {
        userInfo["domain_identifier_key"] = GenericErrorDomain.domainIdentifier
        errorBuilder.register(this)
    }
}
