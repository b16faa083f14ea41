/*
 * Checks and opens embedded content files. A read stream may come back null, while the write
 * stream's type never allows null.
 */
package app.embedded

import java.io.FileInputStream
import java.io.FileOutputStream
import app.embedded.model.EmbeddedContent

/** Opens the files of the embedded contents. */
interface EmbeddedContentProvider {

    fun isContentAvailable(embeddedContent: EmbeddedContent, checkContentFileName: Boolean): Boolean

    fun openInputStream(embeddedContent: EmbeddedContent): FileInputStream?

    fun openOutputStream(embeddedContent: EmbeddedContent): FileOutputStream
}
