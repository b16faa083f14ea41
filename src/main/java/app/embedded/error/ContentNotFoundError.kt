package app.embedded.error

import errors.ConfError

/** An embedded content is not where it was looked for. */
class ContentNotFoundError(errorCode: Int) : ConfError.EmbeddedFailure(errorCode)
