package error.app

import app.advertising.error.ErrorDomain
import app.advertising.error.IdentifierErrorDomain

/** Domain of the errors that belong to no feature of their own ([GenericAppError]). */
object GenericErrorDomain {
    val domain = GenericDomain()
    val domainIdentifier = GenericDomainIdentifier("G")

    class GenericDomain : ErrorDomain()

    class GenericDomainIdentifier(errorDomainIdentifier: String) : IdentifierErrorDomain(errorDomainIdentifier)
}
