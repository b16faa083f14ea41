/*
 * Legacy user info error that, after the superclass constructor runs, adds its domain identifier
 * to userInfo and then registers itself with errorBuilder.
 */
package error.app

import app.advertising.error.LmdError as AppError
import app.advertising.error.ErrorBuilder

class LegacyUserInfoError(errorBuilder: ErrorBuilder, code: Int, userInfo: HashMap<String, Any?>) : AppError(errorBuilder, LegacyUserInfoErrorDomains.domain, code, userInfo) {
    init {
        userInfo["domain_identifier_key"] = LegacyUserInfoErrorDomains.domainIdentifier
        errorBuilder.register(this)
    }
}
