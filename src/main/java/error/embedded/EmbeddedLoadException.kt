/*
 * Wraps a caught exception as the embedded-failure case of ConfError.
 */
package error.embedded

import errors.ConfError

class EmbeddedLoadException(e: Exception) : ConfError.EmbeddedFailure(e)
