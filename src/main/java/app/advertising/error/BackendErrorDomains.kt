/*
 * Shared backend domain instances, created once on first access.
 */
package app.advertising.error

object BackendErrorDomains {
    val backendDomain = BackendDomain()
    val backendFixedDomain = BackendFixedDomain()
}
