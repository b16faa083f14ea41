/*
 * An ErrorDomain subclass that adds no members or identifier.
 */
package app.advertising.error

class BackendDomain : ErrorDomain()
