/*
 * Forwards the identifier string to IdentifierErrorDomain and adds no members.
 */
package error.app

import app.advertising.error.IdentifierErrorDomain

class UserErrorDomainIdentifier(errorDomainIdentifier: String) : IdentifierErrorDomain(errorDomainIdentifier)
