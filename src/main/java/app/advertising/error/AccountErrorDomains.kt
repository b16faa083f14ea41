/*
 * Shared account domains, created once; AccountError uses both.
 */
package app.advertising.error

object AccountErrorDomains {
    val accountDomain = AccountDomain()
    val accountCodeDomain = AccountCodeDomain("AA")
}
