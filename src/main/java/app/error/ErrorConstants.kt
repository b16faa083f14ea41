/*
 * Holds the shared domain and identifier that each content-unavailable error passes on.
 */
package app.error

import app.error.DefaultStateHolder as ErrorDomain
import app.error.NamedState as ErrorIdentifier

internal object ErrorConstants {

    val domain = ErrorDomain()
    val errorCode = ErrorIdentifier("E")
}
