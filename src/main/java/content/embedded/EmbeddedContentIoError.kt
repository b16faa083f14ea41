/*
 * Embedded-content failure for I/O problems that passes 23 and the optional IOException cause to
 * its parent.
 */
package content.embedded

import java.io.IOException
import errors.ConfError
import app.embedded.model.EmbeddedContent

class EmbeddedContentIoError(
    embeddedContent: EmbeddedContent, cause: IOException?
) : ConfError.EmbeddedFailure(23, cause = cause)
