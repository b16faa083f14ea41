package content.embedded

import errors.ConfError

/** The server no longer serves the embedded content (HTTP 410). */
class GoneError(errorCode: Int, message: String?, exception: Throwable?, category: Int) :
    ConfError.EmbeddedFailure(errorCode, message, exception, category)
