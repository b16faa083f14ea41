/*
 * Identifier domain whose getIdentifier returns its own field holding the constructor string.
 */
package app.advertising.error

class WrappedErrorDomain (errorDomainIdentifier: String) : IdentifierErrorDomain(errorDomainIdentifier) {
    @JvmField
    val wrappedIdentifier = errorDomainIdentifier
    override fun getIdentifier(): String { return wrappedIdentifier }
}
