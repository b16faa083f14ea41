package app.embedded.error

import errors.ConfError

/** An embedded content could not be read. */
class ContentIoError(errorCode: Int, cause: Throwable?) : ConfError.EmbeddedFailure(errorCode, cause)
