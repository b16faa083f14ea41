/*
 * Embedded-content failure for unsupported content that passes only 26 to its parent.
 */
package content.embedded

import errors.ConfError
import app.embedded.model.EmbeddedContent

class EmbeddedContentUnsupported(
    embeddedContent: EmbeddedContent
) : ConfError.EmbeddedFailure(26)
