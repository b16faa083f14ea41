package error.embedded

import error.common.ConfError

class EmbeddedLoadException(e: Exception) : ConfError.EmbeddedFailure(e)
