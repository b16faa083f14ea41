/*
 * A bare IdentifierErrorDomain subclass; the given identifier goes straight to its constructor.
 */
package error.app

import app.advertising.error.IdentifierErrorDomain

class LegacyUserInfoErrorDomainIdentifier(errorDomainIdentifier: String) : IdentifierErrorDomain(errorDomainIdentifier)
