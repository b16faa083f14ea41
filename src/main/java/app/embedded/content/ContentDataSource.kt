package app.embedded.content

import app.embedded.model.EmbeddedContent
import app.result.Result2
import errors.ConfError
import java.io.InputStream

/** A place (network, files, assets) the embedded contents are read from or written to. */
interface ContentDataSource {

    fun checkExists(embeddedContent: EmbeddedContent, exactPath: Boolean): Result2<ConfError, Boolean>

    fun loadContent(embeddedContent: EmbeddedContent): Result2<ConfError, InputStream>

    fun saveContent(embeddedContent: EmbeddedContent, content: InputStream): Result2<ConfError, Boolean>
}
