/*
 * Serves embedded content from the app's packaged assets through the ContentDataSource contract.
 * Both lookups first list the embedded folder through AssetFileManager and match the content's
 * file name against that listing. Loading then opens the file under the embeddedcontent/ path. A
 * missing file gives error code 10 and a failed open gives code 11.
 */
package app.embedded.assets

import app.embedded.content.ContentDataSource
import app.embedded.error.ContentIoError
import app.embedded.error.ContentNotFoundError
import app.embedded.model.EmbeddedContent
import errors.ConfError
import app.result.Result2
import java.io.IOException
import java.io.InputStream

class AssetDataSource(
    private val assetManager: AssetFileManager
) : ContentDataSource {

    /**
     * checkOnly is not read; a null listing counts as not found.
     */
    override fun checkExists(embeddedContent: EmbeddedContent, checkOnly: Boolean): Result2.Success<Boolean> {
        val tDirectory = assetManager.listEmbeddedFiles()
        return Result2.Success(data = tDirectory?.contains(embeddedContent.fileName) ?: false)
    }

    override fun loadContent(embeddedContent: EmbeddedContent): Result2<ConfError, InputStream> {
        val tDirectory = assetManager.listEmbeddedFiles()

        // An IOException thrown while listing is outside the try block and reaches the caller.
        return if (tDirectory != null && tDirectory.contains(embeddedContent.fileName)) {
            try {
                Result2.Success(
                    data = assetManager.openAsset("embeddedcontent/${embeddedContent.fileName}")
                )
            } catch (e: IOException) {
                Result2.Failure(
                    error = ContentIoError(11, cause = e)
                )
            }
        } else {
            Result2.Failure(error = ContentNotFoundError(10))
        }
    }

    override fun saveContent(
        embeddedContent: EmbeddedContent,
        content: InputStream
    ): Result2<ConfError, Boolean> {
        // Always throws IllegalStateException, because the asset folder is read-only at runtime.
        error("Shouln't be called, can write in assets folder")
    }
}
