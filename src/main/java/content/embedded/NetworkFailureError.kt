package content.embedded

import errors.ConfError

/** The embedded content could not be downloaded. */
class NetworkFailureError(errorCode: Int, message: String?, exception: Throwable?, category: Int) :
    ConfError.EmbeddedFailure(errorCode, message, exception, category)
