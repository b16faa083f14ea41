package app.advertising.error

abstract class IdentifierErrorDomain(errorDomainIdentifier: String) {
    @JvmField
    val identifier: String = errorDomainIdentifier

    open fun getIdentifier(): String {
        return identifier
    }
}
