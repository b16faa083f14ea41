/*
 * An IdentifierErrorDomain subclass that passes its constructor string straight through.
 */
package app.advertising.error

class AccountCodeDomain(errorDomainIdentifier: String) : IdentifierErrorDomain(errorDomainIdentifier)
