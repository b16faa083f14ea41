package error.embedded

import errors.ConfError

/** The configuration could not be written to its file. */
class EmbeddedSaveException : ConfError.EmbeddedFailure()
