package error.embedded

import errors.ConfError

/** The configuration API failed, with the given [errorCode]. */
class ApiFailure(errorCode: Int, message: String?) : ConfError.EmbeddedFailure(errorCode, message)
