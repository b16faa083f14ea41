/*
 * Hands its identifier to IdentifierErrorDomain unchanged; it defines no behaviour of its own.
 */
package errors

import app.advertising.error.IdentifierErrorDomain

class CsErrorDomain(errorDomainIdentifier: String) : IdentifierErrorDomain(errorDomainIdentifier)
