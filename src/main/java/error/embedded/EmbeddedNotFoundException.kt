package error.embedded

import errors.ConfError

/** The embedded configuration (file or asset) does not exist. */
class EmbeddedNotFoundException : ConfError.EmbeddedFailure()
