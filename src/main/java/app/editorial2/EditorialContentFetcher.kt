/*
 * Turns an editorial content descriptor into an article by working out a URL, fetching it over the
 * network and parsing the JSON body. fetchContent picks the URL by content type: a direct URL is
 * used as is, and a template is filled with the content's parameters. It then runs a blocking
 * request and hands the response to parseResponse. Any exception along the way becomes a page-load
 * failure rather than escaping to the caller.
 */
package app.editorial2

import app.advertising.error.ErrorBuilder
import app.advertising.error.LmdError
import app.advertising.error.ThrowableError
import app.advertising.error.fromResponse
import app.editorial.EditorialErrorFactory
import app.result.Result2
import article.moshi.MoshiHolder
import fr.torralio.editorial.EditorialContent
import fr.torralio.editorial.EditorialHtmlContent
import fr.torralio.editorial.EditorialTemplateContent
import fr.torralio.editorial.EditorialUrlContent
import fr.torralio.editorial.features.article.services.api.model.ArticleContent
import network.client.NetworkBuilderService
import okhttp3.CacheControl
import okhttp3.Response
import org.json.JSONException
import editorial.EditorialModuleConfiguration
import java.io.IOException
import javax.inject.Inject
import javax.inject.Named
import app.article.ArticleActionView
import com.samskivert.mustache.Mustache

class EditorialContentFetcher @Inject constructor(
    private val moduleConfiguration: EditorialModuleConfiguration,
    private val editorialContentParser: MoshiHolder,
    private val errorBuilder: ErrorBuilder,
    @Named("editorialArticleNetworkBuilder")
    private val networkBuilderService: NetworkBuilderService
) {

    /**
     * Fetches the article content described by [editorialContent].
     * @param editorialContent The [EditorialContent] to fetch.
     * @return The [Result2] of the fetch.
     */
    fun fetchContent(editorialContent: EditorialContent): Result2<LmdError, ArticleActionView> = try {
        // HTML content, and template ids with no configured template, return early with a
        // content-unavailable failure; any other subtype yields null, which leads to the same
        // failure below.
        val url = when (editorialContent) {
            is EditorialUrlContent -> editorialContent.url
            is EditorialHtmlContent -> return Result2.Failure(
                EditorialErrorFactory.contentUnavailableError(errorBuilder)
            )
            // the template is filled with the content parameters to build the url
            is EditorialTemplateContent -> moduleConfiguration.urlTemplate(editorialContent.templateUrlId)?.let {
                val parameters = editorialContent.parameters
                // The empty default value makes missing parameters render as empty text instead of
                // throwing, so template "/a/{{id}}" with no id gives "/a/".
                Mustache.compiler().defaultValue("").run { compile(it) }.run { execute(parameters) }
            } ?: return Result2.Failure(
                EditorialErrorFactory.contentUnavailableError(errorBuilder)
            )
            else -> null
        }

        url?.let {
            // FORCE_NETWORK bypasses the HTTP cache so each call asks the server, and execute()
            // blocks the calling thread until the response arrives.
            val request = networkBuilderService.createRequest(it, CacheControl.FORCE_NETWORK)
            val response = networkBuilderService.createClient().newCall(request).execute()
            parseResponse(response)
        } ?: Result2.Failure(EditorialErrorFactory.contentUnavailableError(errorBuilder))
    } catch (e: Exception) {
        // Template, network and parsing exceptions all end here, wrapped as a page-load error that
        // keeps the throwable as its cause.
        Result2.Failure(
            EditorialErrorFactory.pageLoadError(
                errorBuilder,
                ThrowableError.ThrowableErrorFactory.from(errorBuilder, e)
            )
        )
    }


    /**
     * The declared IOException and JSONException can escape to callers other than fetchContent,
     * which catches them.
     */
    @Throws(IOException::class, JSONException::class)
    fun parseResponse(response: Response): Result2<LmdError, ArticleActionView> {
        val responseBody = response.body
        // Only a successful status with a body is decoded; JSON decoding to null gives
        // content-unavailable without a cause, and lastUpdate records when the response was
        // received.
        return  if (response.isSuccessful && responseBody != null) {
            editorialContentParser.moshi.adapter(ArticleContent::class.java)
                .fromJson(responseBody.string())
                ?.let { articleContent ->
                    Result2.Success(
                        ArticleActionView(
                            data = articleContent,
                            paywallMethodNetworkWorking = false,
                            lastUpdate = response.receivedResponseAtMillis
                        )
                    )
                } ?: Result2.Failure(EditorialErrorFactory.contentUnavailableWithoutCause(errorBuilder))
        } else {
            // Non-successful or bodiless responses are mapped to an error from the response
            // itself.
            Result2.Failure(response.fromResponse(errorBuilder))
        }
    }
}
