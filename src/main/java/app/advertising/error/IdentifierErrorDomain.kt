/*
 * Holds a domain identifier string; domainIdentifier and getIdentifier both return it unless a
 * subclass overrides them.
 */
package app.advertising.error

abstract class IdentifierErrorDomain(errorDomainIdentifier: String) {
    @JvmField
    val identifier: String = errorDomainIdentifier

    open val domainIdentifier: String
        get() = identifier

    open fun getIdentifier(): String {
        return identifier
    }
}
