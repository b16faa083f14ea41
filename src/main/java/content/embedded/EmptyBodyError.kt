package content.embedded

import errors.ConfError

/** The server answered without a body. */
class EmptyBodyError(errorCode: Int, message: String?, exception: Throwable?, category: Int) :
    ConfError.EmbeddedFailure(errorCode, message, exception, category)
