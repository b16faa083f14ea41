/*
 * Domain whose identifier, field and getter are all fixed to "B".
 */
package app.advertising.error

class BackendFixedDomain : IdentifierErrorDomain("B") {
    @JvmField
    val fixedIdentifier = "B"
    override fun getIdentifier(): String { return fixedIdentifier }
}
