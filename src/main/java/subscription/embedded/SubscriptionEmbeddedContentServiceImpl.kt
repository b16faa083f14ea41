/*
 * Loads the subscription page's content from the embedded content entry named
 * subscription-webview. Its JSON is parsed into a WebviewContent with Moshi and returned as a
 * success, or the method returns an EmbeddedContentError failure.
 */
package subscription.embedded

import app.advertising.error.ErrorBuilder
import app.advertising.error.LmdError
import app.advertising.error.ThrowableError
import app.result.Result2
import com.squareup.moshi.Moshi
import errors.EmbeddedContentError
import fr.torralio.embeddedcontent.EmbeddedContentManager
import fr.torralio.foundation.webview.model.WebviewContent

/**
 * Reads the subscription screen's web content from the embedded contents, as the TV program's is read.
 */
class SubscriptionEmbeddedContentServiceImpl(
    private val embeddedContentManager: EmbeddedContentManager,
    private val moshi: Moshi,
    private val errorBuilder: ErrorBuilder,
) : SubscriptionEmbeddedContentService {

    override fun fetchContent(): Result2<LmdError, WebviewContent> =
        try {
            // The whole entry is read as UTF-8 text; use closes the reader even when reading
            // throws.
            val json = embeddedContentManager.openEmbeddedContent("subscription-webview")
                .bufferedReader(Charsets.UTF_8)
                .use { it.readText() }
            // nullSafe makes a JSON null parse to null, which becomes a failure with no underlying
            // error.
            moshi.adapter(WebviewContent::class.java).nullSafe().fromJson(json)
                ?.let { Result2.Success(it) }
                ?: Result2.Failure(EmbeddedContentError.ErrorFactory.createWithUnderlying(errorBuilder, null))
        } catch (e: Exception) {
            // Any Exception while opening, reading or parsing is wrapped as the underlying
            // ThrowableError of the failure.
            Result2.Failure(
                EmbeddedContentError.ErrorFactory.createWithUnderlying(
                    errorBuilder,
                    ThrowableError.ThrowableErrorFactory.from(errorBuilder, e)
                )
            )
        }
}
