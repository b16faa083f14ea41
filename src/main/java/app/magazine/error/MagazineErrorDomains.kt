/*
 * Holds two shared error-state singletons, exposed to Java as static fields.
 */
package app.magazine.error

object MagazineErrorDomains {
    @JvmField
    val magazineDomain: DefaultState = DefaultState()
    @JvmField
    val mzDomain: StateFailure = StateFailure("MZ")
}
