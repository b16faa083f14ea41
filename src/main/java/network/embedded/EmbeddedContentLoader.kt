/*
 * Loads embedded content straight from its URL with OkHttp, acting as a read-only
 * ContentDataSource. Content counts as existing only when a URL is set, and saving always throws.
 * Loading makes a blocking call and maps the outcome to Result2: the body stream on success, typed
 * errors for a missing body, HTTP 410 or a thrown exception, and UnknownEmbeddedError for any
 * other status.
 */
package network.embedded

import app.result.Result2 as Result
import app.result.Result2.Failure
import app.result.Result2.Success
import content.embedded.EmbeddedContentUnsupported
import content.embedded.EmptyBodyError
import content.embedded.GoneError
import content.embedded.NetworkFailureError
import app.embedded.content.ContentDataSource
import app.embedded.model.EmbeddedContent
import errors.ConfError
import logging.Logger
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.InputStream

internal class EmbeddedContentLoader(private val okHttpClient: OkHttpClient) : ContentDataSource {

    override fun checkExists(embeddedContent: EmbeddedContent, forceRemote: Boolean): Success<Boolean> =
            embeddedContent.url?.let { Success(true) } ?: Success(false)

    override fun saveContent(embeddedContent: EmbeddedContent, content: InputStream): Result<ConfError, Boolean> =
            throw IllegalStateException("Shouln't be called, can write on network")

    override fun loadContent(embeddedContent: EmbeddedContent): Result<ConfError, InputStream> {
        val embedUrl = embeddedContent.url ?: return Failure(EmbeddedContentUnsupported(embeddedContent))
        val request = Request.Builder().url(embedUrl).build()
        try {
            val response = okHttpClient.newCall(request).execute()
            if (response.isSuccessful) {
                // The returned stream stays tied to the open response, so the caller must close it
                // to release the connection.
                val stream = response.body?.byteStream() ?: return Failure(EmptyBodyError(24, null, null, 14))
                return Success(stream)
            } else if (response.code == 410) {
                return Failure(GoneError(27, null, null, 14))
            }
        } catch (e: Exception) {
            Logger.e(e)
            return Failure(NetworkFailureError(25, null, e, 6))
        }

        // Reached for any unsuccessful status other than 410, such as 404 or 500.
        return Failure(ConfError.UnknownEmbeddedError())
    }

}
