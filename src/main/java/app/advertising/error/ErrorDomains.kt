/*
 * Holds one shared instance of each of the two error domains that AdvertisingError uses.
 */
package app.advertising.error

object ErrorDomains {
    val unspecifiedDomain = UnspecifiedErrorDomain()
    val foundationErrorDomain = FoundationErrorDomain()
}
