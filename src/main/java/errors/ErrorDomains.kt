/*
 * Holds the shared error domains: a default one and one labelled "CS".
 */
package errors

object ErrorDomains {
    val defaultDomain = LmdErrorDomain()
    val csDomain = CsErrorDomain("CS")
}
