/*
 * Passes its identifier string to IdentifierErrorDomain and adds nothing.
 */
package app.editorial

import app.advertising.error.IdentifierErrorDomain

class EditorialErrorDomain(errorDomainIdentifier: String) : IdentifierErrorDomain(errorDomainIdentifier)
