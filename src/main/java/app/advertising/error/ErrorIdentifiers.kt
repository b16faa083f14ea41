package app.advertising.error

/**
 * The entry [key] of an error's user info that names its domain by [identifier].
 */
fun identifierPair(identifier: String, key: String): Pair<String, IdentifierErrorDomain> =
    Pair(key, WrappedErrorDomain(identifier))
