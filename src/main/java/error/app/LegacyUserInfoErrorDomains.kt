/*
 * Holds the one shared legacy user info domain and its identifier.
 */
package error.app

object LegacyUserInfoErrorDomains {
    val domain = LegacyUserInfoErrorDomain()
    val domainIdentifier = LegacyUserInfoErrorDomainIdentifier("LUI")
}
