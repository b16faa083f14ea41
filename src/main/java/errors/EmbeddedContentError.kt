/*
 * Builds an LmdError in ErrorDomains.defaultDomain that registers itself with the ErrorBuilder
 * passed in; the factory wraps an underlying error as code 1.
 */
package errors

import app.advertising.error.ErrorBuilder
import app.advertising.error.LmdError
import java.util.HashMap

/** An embedded content (e.g. the TV program) could not be read. */
class EmbeddedContentError(
    errorBuilder: ErrorBuilder,
    code: Int,
    userInfo: HashMap<String, Any?>
) : LmdError(errorBuilder, ErrorDomains.defaultDomain, code, userInfo) {

    /**
     * Kotlin runs this init after the LmdError constructor, so registration happens for every
     * instance, factory-made or not.
     */
    init {
        errorBuilder.register(this)
    }

    object ErrorFactory {
        fun createWithUnderlying(errorBuilder: ErrorBuilder, throwableError: LmdError?): EmbeddedContentError {
            return EmbeddedContentError(
                errorBuilder,
                code = 1,
                userInfo = hashMapOf(
                    "lmd_error_underlying_error_key" to throwableError
                )
            )
        }
    }
}
