/*
 * Loads the consent screen's web content over HTTP and returns a Result2 holding either a parsed
 * WebviewContent or a PageLoadError. fetchContent turns the screen into a URL, builds a request
 * and a new client, runs the call synchronously on the calling thread and hands the response to
 * parseResponse, which decodes the JSON body with Moshi. Each failure path produces a different
 * PageLoadError.
 */
package app.consent

import app.advertising.error.ErrorBuilder
import app.advertising.error.LmdError
import app.advertising.error.ThrowableError
import app.advertising.error.fromResponse
import app.result.Result2
import com.squareup.moshi.Moshi
import errors.PageLoadError
import fr.torralio.cmp.CmpModuleConfiguration
import fr.torralio.cmp.CmpModuleScreen
import fr.torralio.foundation.webview.model.WebviewContent
import network.client.NetworkBuilderService
import okhttp3.Response

internal class CmpContentRepository(
    private val moduleConfiguration: CmpModuleConfiguration,
    private val errorBuilder: ErrorBuilder,
    private val networkBuilderService: NetworkBuilderService,
    private val moshi: Moshi,
) : CmpNetworkDataSource {
    override fun fetchContent(cmpModuleScreen: CmpModuleScreen): Result2<LmdError, WebviewContent> =
        try {
            // A null URL or request ends the chain in the code 11 failure below; once a call runs,
            // parseResponse always returns a result.
            moduleConfiguration.compileCmpContentUrl(cmpModuleScreen)
                ?.let { url -> networkBuilderService.createRequest(url, null) }
                ?.let(networkBuilderService.createClient()::newCall)
                ?.execute()
                ?.let(::parseResponse)
                ?: run {
                    Result2.Failure(
                        PageLoadError(
                            errorBuilder = errorBuilder,
                            code = 11,
                            userInfo =
                                hashMapOf(
                                    "title_key" to "Impossible d’afficher ce contenu",
                                    "message_key" to
                                        "Une erreur est survenue empêchant d’accéder au contenu. Veuillez réessayer ultérieurement.",
                                ),
                        ),
                    )
                }
        } catch (exception: java.lang.Exception) {
            // Catches exceptions from the whole chain, including an IOException from execute and
            // Moshi decoding errors raised inside parseResponse, and wraps them as a
            // ThrowableError.
            Result2.Failure(
                PageLoadError.PageLoadErrorFactory.create(
                    errorBuilder,
                    ThrowableError.ThrowableErrorFactory.from(errorBuilder, exception),
                ),
            )
        }

    /**
     * Decodes the body only for a 2xx status with a body present; a body whose JSON is the literal
     * null decodes to null and becomes the code 12 failure.
     */
    fun parseResponse(response: Response): Result2<LmdError, WebviewContent> =
        if (response.isSuccessful && response.body != null) {
            response.body?.string()
                ?.let(moshi.adapter(WebviewContent::class.java)::fromJson)
                ?.let { content -> Result2.Success(content) }
                ?: run {
                    Result2.Failure(
                        PageLoadError(
                            errorBuilder = errorBuilder,
                            code = 12,
                            userInfo =
                                hashMapOf(
                                    "title_key" to "Impossible d’afficher ce contenu",
                                    "message_key" to
                                        "Une erreur est survenue empêchant d’accéder au contenu. Veuillez réessayer ultérieurement.",
                                ),
                        ),
                    )
                }
        } else {
            // For a non-2xx status or a missing body, the error is built from the response itself.
            Result2.Failure(
                PageLoadError.PageLoadErrorFactory.create(
                    errorBuilder,
                    response.fromResponse(errorBuilder),
                ),
            )
        }
}
