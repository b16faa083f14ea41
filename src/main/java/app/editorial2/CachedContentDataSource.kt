/*
 * Reads an editorial article only from the local HTTP cache and decides whether the cached copy
 * may still be shown. fetchContent first resolves a URL from the kind of content: a direct URL, or
 * a configured template rendered with the content's parameters. It then sends a request that may
 * only be answered from cache, and passes the response to parseResponse. parseResponse parses the
 * JSON and compares the age of the response's Date header against a max-stale limit. Inside
 * fetchContent, every failure, including thrown exceptions, comes back as a Result.Failure.
 */
package app.editorial2

import app.advertising.error.ErrorBuilder
import app.advertising.error.LmdError
import app.advertising.error.ThrowableError
import app.advertising.error.fromResponse
import app.article.ArticleActionView
import app.editorial.EditorialError
import app.editorial.EditorialErrorFactory
import editorial.EditorialModuleConfiguration
import logging.Logger
import app.result.Result2 as Result
import templating.TemplateEngine
import article.moshi.MoshiHolder
import extensions.secondsSince
import fr.torralio.editorial.EditorialContent
import fr.torralio.editorial.EditorialHtmlContent
import fr.torralio.editorial.EditorialTemplateContent
import fr.torralio.editorial.EditorialUrlContent
import fr.torralio.editorial.features.article.services.api.model.ArticleContent
import javax.inject.Inject
import javax.inject.Named
import network.client.NetworkBuilderService
import okhttp3.CacheControl
import okhttp3.Response

class CachedContentDataSource @Inject constructor(
    private val moduleConfiguration: EditorialModuleConfiguration,
    private val editorialContentParser: MoshiHolder,
    private val errorBuilder: ErrorBuilder,
    @Named("editorialArticleNetworkBuilder") private val networkBuilderService: NetworkBuilderService
) {
    fun fetchContent(editorialContent: EditorialContent): Result<LmdError, ArticleActionView> {
        return try {
            // Only URL content starts with a URL; every other kind starts with null and can only
            // gain one through a template below.
            var url = (editorialContent as? EditorialUrlContent)?.url
            // HTML content has nothing to look up by URL, so it is reported as cache unavailable.
            if (editorialContent is EditorialHtmlContent) {
                Result.Failure(EditorialErrorFactory.cacheUnavailable(errorBuilder))
            } else {
                if (editorialContent is EditorialTemplateContent) {
                    // The offered_article template id clears the URL, so this content ends in the
                    // page-load failure below instead of a cache lookup.
                    if (editorialContent.templateUrlId == "offered_article") {
                        url = null
                    } else {
                        // An unknown template id leaves fetchContent early with cache unavailable;
                        // this return runs inside the try.
                        val template = moduleConfiguration.urlTemplate(editorialContent.templateUrlId)
                            ?: return Result.Failure(EditorialErrorFactory.cacheUnavailable(errorBuilder))
                        val tmpl = TemplateEngine.shared().configuration().compiler().compile(template)
                        url = tmpl.render(editorialContent.parameters)
                    }
                }
                // Reached with null for non-URL, non-template content and for offered_article.
                if (url == null) {
                    Result.Failure(EditorialErrorFactory.pageLoadError(errorBuilder, null))
                } else {
                    // only the HTTP cache is read here
                    parseResponse(
                        networkBuilderService.createClient()
                            .newCall(networkBuilderService.createRequest(url, CacheControl.FORCE_CACHE))
                            .execute()
                    )
                }
            }
        } catch (e: Exception) {
            // Any exception from the template engine, the call, or parsing in parseResponse
            // becomes the cause of a page-load error.
            val error = ThrowableError.ThrowableErrorFactory.from(errorBuilder, e)
            Result.Failure(EditorialErrorFactory.pageLoadError(errorBuilder, error))
        }
    }

    /**
     * Builds a success only for a successful response with a body, a Date header, parseable
     * content and an age within max stale; every other case fails with error code 14 or 15.
     */
    fun parseResponse(response: Response): Result<LmdError, ArticleActionView> {
        val body = response.body
        if (response.isSuccessful && body != null) {
            // Without a Date header the age cannot be measured, so the run branch returns code 14
            // with no cause.
            return response.headers.getDate("Date")?.let { dateToCachedContent ->
                val bodyString = body.string()
                val content = editorialContentParser.moshi.adapter(ArticleContent::class.java).fromJson(bodyString)
                var result: Result<LmdError, ArticleActionView>
                if (content != null) {
                    val age = dateToCachedContent.secondsSince()
                    // The article's own cacheMaxStale overrides the module default.
                    val maxStale = content.metadata?.cacheMaxStale ?: moduleConfiguration.articleMaxStale()
                    // Equal age still passes; for example, with a Date 100 seconds ago and
                    // maxStale 60, 100 > 60 gives the code 15 failure.
                    if (age <= maxStale) {
                        Logger.debug("fetch article from cache [id:${content.element?.id}] [age:$age] [maxStale:$maxStale]")
                        // The view carries the Date header's time in milliseconds, which the
                        // repository later uses to measure age.
                        result = (Result.Success(ArticleActionView(dateToCachedContent.time, true, content)))
                    } else {
                        Logger.debug("fetch article from cache but exceed max stale [id:${content.element?.id}] [age:$age] [maxStale:$maxStale]")
                        result = Result.Failure(
                            EditorialError(errorBuilder, 15, hashMapOf("lmd_error_underlying_error_key" to null))
                        )
                    }
                } else {
                    // JSON that parses to null fails with code 14 and a content-unavailable cause.
                    Logger.debug("fetch invalid article from cache, no content")
                    val contentUnavailable = EditorialErrorFactory.contentUnavailableWithoutCause(errorBuilder)
                    result = Result.Failure(
                        EditorialError(errorBuilder, 14, hashMapOf("lmd_error_underlying_error_key" to contentUnavailable))
                    )
                }
                result
            } ?: run {
                Result.Failure(
                    EditorialError(errorBuilder, 14, hashMapOf("lmd_error_underlying_error_key" to null))
                )
            }
        } else {
            // A non-success status or missing body is turned into an error from the response and
            // wrapped as code 14.
            val responseError = response.fromResponse(errorBuilder)
            return Result.Failure(
                EditorialError(errorBuilder, 14, hashMapOf("lmd_error_underlying_error_key" to responseError))
            )
        }
    }
}
