/*
 * Holds the shared user domain and identifier that every AccountError attaches.
 */
package error.app

object UserErrorDomains {
    val domain = UserErrorDomain()
    val domainIdentifier = UserErrorDomainIdentifier("U")
}
