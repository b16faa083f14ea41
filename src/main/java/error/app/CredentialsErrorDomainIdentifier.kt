/*
 * Passes its identifier string unchanged to IdentifierErrorDomain, adding nothing else.
 */
package error.app

import app.advertising.error.IdentifierErrorDomain

class CredentialsErrorDomainIdentifier(errorDomainIdentifier: String) : IdentifierErrorDomain(errorDomainIdentifier)
