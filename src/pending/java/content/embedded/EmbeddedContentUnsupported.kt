package content.embedded

import errors.ConfError
import embeddedcontent.EmbeddedContent

class EmbeddedContentUnsupported(
    embeddedContent: EmbeddedContent
) : ConfError.EmbeddedFailure(26)
