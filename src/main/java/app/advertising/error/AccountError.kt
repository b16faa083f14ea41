/*
 * Account-domain error; init stores the code domain in the caller's map, which LmdError keeps
 * without copying, then registers with the builder.
 */
package app.advertising.error

class AccountError(errorBuilder: ErrorBuilder,
                    code: Int,
                    userInfo: HashMap<String, Any?>)
    : LmdError(errorBuilder = errorBuilder,
        domain = AccountErrorDomains.accountDomain,
        code = code,
        userInfo = userInfo) {

    init {
        userInfo["domain_identifier_key"] = AccountErrorDomains.accountCodeDomain
        errorBuilder.register(this)
    }
}
