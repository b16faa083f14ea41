package content.embedded

import java.io.IOException
import errors.ConfError
import embeddedcontent.EmbeddedContent

class EmbeddedContentIoError(
    embeddedContent: EmbeddedContent, cause: IOException?
) : ConfError.EmbeddedFailure(23, cause = cause)
