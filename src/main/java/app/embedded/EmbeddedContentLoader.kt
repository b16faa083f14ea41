package app.embedded

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import app.result.Result2
import errors.ConfError
import app.embedded.content.ContentDataSource
import content.embedded.EmbeddedContentIoError
import error.embedded.EmbeddedLoadException
import error.embedded.EmbeddedNotFoundException
import app.embedded.model.EmbeddedContent

/**
 * Embedded content loader.
 * Loads embedded contents from a [provider].
 */
internal class EmbeddedContentLoader(val provider: EmbeddedContentProvider) : ContentDataSource {

    /**
     * Checks if the given [embeddedContent] exists or not.
     *
     * @param exactPath If `true` checks for the existence of the file with
     * the exact name of this [EmbeddedContent] instance, otherwise checks for all files
     * inside the directory of this [EmbeddedContent] instance to find a file whose path
     * contains `content_`. This allows to identify embedded content without
     * knowing its exact name or version.
     */
    override fun checkExists(embeddedContent: EmbeddedContent, exactPath: Boolean): Result2<ConfError, Boolean> {
        return Result2.Success(provider.isContentAvailable(embeddedContent, exactPath))
    }

    /**
     * Loads [embeddedContent] from the provider.
     */
    override fun loadContent(embeddedContent: EmbeddedContent): Result2<ConfError, InputStream> {
        return try {
            provider.openInputStream(embeddedContent)?.run {
                Result2.Success(this)
            } ?: run {
                Result2.Failure(EmbeddedNotFoundException())
            }
        } catch (e: IOException) {
            Result2.Failure(EmbeddedLoadException(e))
        }
    }

    /**
     * Saves [embeddedContent] to the provider.
     */
    override fun saveContent(
        embeddedContent: EmbeddedContent,
        content: InputStream
    ): Result2<ConfError, Boolean> {
        var outputStream: OutputStream? = null
        return try {
            outputStream = provider.openOutputStream(embeddedContent)
            outputStream?.run {
                content.use {
                    use {
                        content.copyTo(this)
                    }
                }
                Result2.Success(true)
            } ?: run {
                Result2.Failure(EmbeddedContentIoError(embeddedContent, null))
            }
        } catch (e: IOException) {
            Result2.Failure(EmbeddedContentIoError(embeddedContent, e))
        } finally {
            outputStream?.close()
        }
    }
}
