/*
 * Domain type that ThrowableError's factory constructs with a name for each exception kind.
 */
package app.advertising.error

class NamedErrorDomain (errorDomain: String) : ErrorDomain()
