package error.embedded

import errors.ConfError

/** The embedded configuration could not be loaded. */
typealias EmbeddedError = ConfError.UnknownEmbeddedError
