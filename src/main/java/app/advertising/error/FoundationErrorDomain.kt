/*
 * Error domain identified by "F", which is passed to the superclass and also returned by
 * domainIdentifier.
 */
package app.advertising.error

class FoundationErrorDomain : IdentifierErrorDomain("F") {
    override val domainIdentifier: String = "F"
}
