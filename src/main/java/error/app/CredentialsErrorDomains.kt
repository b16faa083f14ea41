/*
 * Holds the one shared credentials error domain and its identifier.
 */
package error.app

object CredentialsErrorDomains {
    val domain = CredentialsErrorDomain()
    val domainIdentifier = CredentialsErrorDomainIdentifier("K")
}
