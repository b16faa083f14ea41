package app.subscription.errors

import app.advertising.error.IdentifierErrorDomain

/**
 * The identifier is passed unchanged to IdentifierErrorDomain.
 */
class StoreErrorDomain(errorDomainIdentifier: String) : IdentifierErrorDomain(errorDomainIdentifier)
