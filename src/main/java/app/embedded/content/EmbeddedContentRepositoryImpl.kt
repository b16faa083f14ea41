/*
 * Serves each embedded content from the downloaded file when a copy exists, otherwise from the
 * asset source. It refreshes the file from the network only when the exact-path check finds none.
 */
package app.embedded.content

import app.embedded.model.EmbeddedContent
import app.result.Result2
import errors.ConfError
import java.io.InputStream

class EmbeddedContentRepositoryImpl(
    private val network: ContentDataSource,
    private val file: ContentDataSource,
    private val asset: ContentDataSource,
) : ContentRepository {

    override fun openStream(embeddedContent: EmbeddedContent): Result2<ConfError, InputStream> {
        // A failed check counts as a missing file, so reading falls back to the asset source.
        val downloaded = file.checkExists(embeddedContent, exactPath = false)
        return if (downloaded is Result2.Success && downloaded.data) {
            file.loadContent(embeddedContent)
        } else {
            asset.loadContent(embeddedContent)
        }
    }

    override fun refresh(embeddedContent: EmbeddedContent): Result2<ConfError, Boolean> {
        val upToDate = file.checkExists(embeddedContent, exactPath = true)
        if (upToDate is Result2.Success && upToDate.data) {
            // Success(false) means nothing was downloaded, because the exact-path copy is already
            // present.
            return Result2.Success(false)
        }
        // A network failure is returned unchanged; otherwise the result of saving the stream is
        // returned.
        return when (val stream = network.loadContent(embeddedContent)) {
            is Result2.Success -> file.saveContent(embeddedContent, stream.data)
            is Result2.Failure -> stream
        }
    }
}
