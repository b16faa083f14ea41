/*
 * Builds TV programme request URLs from templates in the current configuration, downloads the
 * JSON, parses it into a TVProgram and drops broadcasts whose stream filter does not match. Each
 * public getter fills its own template through compileUrl and then hands the rendered URL to
 * fetch, always in that order. Exceptions thrown while building the URL become a Failure with code
 * 130. Exceptions thrown during the request or the parse become code 131, and so does a
 * non-successful response. A body that parses to null becomes code 132. Every error payload
 * carries the same title and message keys and differs only in code and underlying error.
 */
package com.fenrabex.fr.features.ptv.service

import com.squareup.moshi.Moshi
import com.fenrabex.fr.features.configuration.model.Conf
import app.error.ContentUnavailableError
import app.advertising.error.LmdError as AppError
import app.advertising.error.ErrorBuilder
import app.advertising.error.ThrowableError.ThrowableErrorFactory
import app.advertising.error.fromResponse
import extensions.formatWithPattern
import fr.torralio.configuration.ConfManager
import network.client.NetworkBuilderService
import app.result.Result2 as Result
import streamfilter.StreamFilterApplier
import streamfilter.StreamFilterConf
import streamfilter.StreamFilterUserConf
import templating.TemplateEngine
import java.util.Date
import javax.inject.Inject
import javax.inject.Named

/**
 * Dependencies are injected; networkBuilderService is the one bound under the tvProgramNetwork
 * name, and streamFilterConf and streamFilterUserConf are read only by fetch when cleaning
 * broadcasts. Every field is a val, so no state changes between calls and the getters do not
 * depend on each other.
 */
class TVProgramServiceImpl @Inject constructor(
    private val errorBuilder: ErrorBuilder,
    private val confManager: ConfManager<Conf>,
    private val moshi: Moshi,
    @param:Named("tvProgramNetwork")
    private val networkBuilderService: NetworkBuilderService,
    private val streamFilterConf: StreamFilterConf,
    private val streamFilterUserConf: StreamFilterUserConf
) : TVProgramService {

    /**
     * Renders a URL template with the given placeholder values. A null template makes url!! throw,
     * and compile or render errors throw as well; each caller wraps this call in a try that turns
     * the throw into code 130. A null render result becomes an empty string rather than a failure.
     */
    private fun compileUrl(url: String?, parameters: Map<String, String>? = null): String {
        return TemplateEngine.shared()
            .configuration()
            .compiler()
            .compile(url!!)
            .render(parameters)
            .orEmpty()
    }

    /**
     * Fills the tvProgramChannel template, putting the date formatted as yyyy-MM-dd under date and
     * the channel id under channel_id, then fetches the result.
     */
    override suspend fun getTVProgramByChannel(
        date: Date,
        channelId: String
    ): Result<AppError, TVProgram> {
        // The try is used as an expression: on success it yields the URL, while the catch returns
        // from the whole function, so fetch is reached only with a rendered URL.
        val scheduleURL = try {
            compileUrl(
                url = confManager.getCurrentConf().application?.urlTemplates?.tvProgramChannel,
                parameters = mapOf(
                    "date" to date.formatWithPattern("yyyy-MM-dd"),
                    "channel_id" to channelId
                )
            )
        } catch (ex: Exception) {
            // A missing URL template or a template error ends here with code 130, and the caught
            // exception is attached as the underlying error.
            return Result.Failure(
                ContentUnavailableError(
                    errorBuilder,
                    130,
                    hashMapOf(
                        "title_key" to "La page n\u2019a pas pu se charger.",
                        "message_key" to "Veuillez relancer le chargement de la page ou v\u00e9rifier votre connexion internet.",
                        "lmd_error_message_ommits_readable_identifier" to true,
                        "lmd_error_underlying_error_key" to ThrowableErrorFactory.from(
                            errorBuilder = errorBuilder,
                            e = ex
                        )
                    )
                )
            )
        }
        // fetch performs the request and the parse and can throw on network or JSON errors; this
        // catch turns those throws into a Failure.
        return try {
            fetch(
                url = scheduleURL
            )
        } catch (ex: Exception) {
            // Code 131 covers thrown request and parse failures. fetch also uses 131 for
            // non-successful responses, so this code can come from two paths.
            Result.Failure(
                ContentUnavailableError(
                    errorBuilder,
                    131,
                    hashMapOf(
                        "title_key" to "La page n\u2019a pas pu se charger.",
                        "message_key" to "Veuillez relancer le chargement de la page ou v\u00e9rifier votre connexion internet.",
                        "lmd_error_message_ommits_readable_identifier" to true,
                        "lmd_error_underlying_error_key" to ThrowableErrorFactory.from(
                            errorBuilder = errorBuilder, e = ex
                        )
                    )
                )
            )
        }
    }

    /**
     * Same two-step flow as getTVProgramByChannel, but it reads the tvProgramSchedule template and
     * fills start_hour with startHour exactly as passed, without any check.
     */
    override suspend fun getTVProgramBySchedule(
        date: Date,
        startHour: String
    ): Result<AppError, TVProgram> {
        val scheduleURL = try {
            compileUrl(
                url = confManager.getCurrentConf().application?.urlTemplates?.tvProgramSchedule,
                parameters = mapOf(
                    "date" to date.formatWithPattern("yyyy-MM-dd"),
                    "start_hour" to startHour
                )
            )
        } catch (ex: Exception) {
            // A template failure maps to code 130, as it does in every other getter.
            return Result.Failure(
                ContentUnavailableError(
                    errorBuilder,
                    130,
                    hashMapOf(
                        "title_key" to "La page n\u2019a pas pu se charger.",
                        "message_key" to "Veuillez relancer le chargement de la page ou v\u00e9rifier votre connexion internet.",
                        "lmd_error_message_ommits_readable_identifier" to true,
                        "lmd_error_underlying_error_key" to ThrowableErrorFactory.from(
                            errorBuilder = errorBuilder,
                            e = ex
                        )
                    )
                )
            )
        }
        return try {
            fetch(
                url = scheduleURL
            )
        } catch (ex: Exception) {
            Result.Failure(
                ContentUnavailableError(
                    errorBuilder,
                    131,
                    hashMapOf(
                        "title_key" to "La page n\u2019a pas pu se charger.",
                        "message_key" to "Veuillez relancer le chargement de la page ou v\u00e9rifier votre connexion internet.",
                        "lmd_error_message_ommits_readable_identifier" to true,
                        "lmd_error_underlying_error_key" to ThrowableErrorFactory.from(
                            errorBuilder = errorBuilder, e = ex
                        )
                    )
                )
            )
        }
    }

    /**
     * Uses the tvProgramNow template and passes no parameters, so compileUrl renders it with null;
     * failures map to 130 and 131 as in the other getters.
     */
    override suspend fun getTVProgramNow(): Result<AppError, TVProgram> {
        val channelURL = try {
            compileUrl(
                url = confManager.getCurrentConf().application?.urlTemplates?.tvProgramNow
            )
        } catch (ex: Exception) {
            return Result.Failure(
                ContentUnavailableError(
                    errorBuilder,
                    130,
                    hashMapOf(
                        "title_key" to "La page n\u2019a pas pu se charger.",
                        "message_key" to "Veuillez relancer le chargement de la page ou v\u00e9rifier votre connexion internet.",
                        "lmd_error_message_ommits_readable_identifier" to true,
                        "lmd_error_underlying_error_key" to ThrowableErrorFactory.from(
                            errorBuilder = errorBuilder,
                            e = ex
                        )
                    )
                )
            )
        }
        return try {
            fetch(
                url = channelURL
            )
        } catch (ex: Exception) {
            Result.Failure(
                ContentUnavailableError(
                    errorBuilder,
                    131,
                    hashMapOf(
                        "title_key" to "La page n\u2019a pas pu se charger.",
                        "message_key" to "Veuillez relancer le chargement de la page ou v\u00e9rifier votre connexion internet.",
                        "lmd_error_message_ommits_readable_identifier" to true,
                        "lmd_error_underlying_error_key" to ThrowableErrorFactory.from(
                            errorBuilder = errorBuilder, e = ex
                        )
                    )
                )
            )
        }
    }

    /**
     * Builds the first prime-time URL from tvProgramPrimetime1 with only the date placeholder;
     * part two differs only in the template it reads.
     */
    override suspend fun getTVProgramPrimeTimePartOne(date: Date): Result<AppError, TVProgram> {
        val primeTimeUrl = try {
            compileUrl(
                url = confManager.getCurrentConf().application?.urlTemplates?.tvProgramPrimetime1,
                parameters = mapOf(
                    "date" to date.formatWithPattern("yyyy-MM-dd"))
            )
        } catch (ex: Exception) {
            return Result.Failure(
                ContentUnavailableError(
                    errorBuilder,
                    130,
                    hashMapOf(
                        "title_key" to "La page n\u2019a pas pu se charger.",
                        "message_key" to "Veuillez relancer le chargement de la page ou v\u00e9rifier votre connexion internet.",
                        "lmd_error_message_ommits_readable_identifier" to true,
                        "lmd_error_underlying_error_key" to ThrowableErrorFactory.from(
                            errorBuilder = errorBuilder,
                            e = ex
                        )
                    )
                )
            )
        }
        return try {
            fetch(
                url = primeTimeUrl
            )
        } catch (ex: Exception) {
            Result.Failure(
                ContentUnavailableError(
                    errorBuilder,
                    131,
                    hashMapOf(
                        "title_key" to "La page n\u2019a pas pu se charger.",
                        "message_key" to "Veuillez relancer le chargement de la page ou v\u00e9rifier votre connexion internet.",
                        "lmd_error_message_ommits_readable_identifier" to true,
                        "lmd_error_underlying_error_key" to ThrowableErrorFactory.from(
                            errorBuilder = errorBuilder, e = ex
                        )
                    )
                )
            )
        }
    }

    /**
     * Follows the same flow as part one, but reads the tvProgramPrimetime2 template.
     */
    override suspend fun getTVProgramPrimeTimePartTwo(date: Date): Result<AppError, TVProgram> {
        val primeTimeUrl = try {
            compileUrl(
                url = confManager.getCurrentConf().application?.urlTemplates?.tvProgramPrimetime2,
                parameters = mapOf(
                    "date" to date.formatWithPattern("yyyy-MM-dd"))
            )
        } catch (ex: Exception) {
            return Result.Failure(
                ContentUnavailableError(
                    errorBuilder,
                    130,
                    hashMapOf(
                        "title_key" to "La page n\u2019a pas pu se charger.",
                        "message_key" to "Veuillez relancer le chargement de la page ou v\u00e9rifier votre connexion internet.",
                        "lmd_error_message_ommits_readable_identifier" to true,
                        "lmd_error_underlying_error_key" to ThrowableErrorFactory.from(
                            errorBuilder = errorBuilder,
                            e = ex
                        )
                    )
                )
            )
        }
        return try {
            fetch(
                url = primeTimeUrl
            )
        } catch (ex: Exception) {
            Result.Failure(
                ContentUnavailableError(
                    errorBuilder,
                    131,
                    hashMapOf(
                        "title_key" to "La page n\u2019a pas pu se charger.",
                        "message_key" to "Veuillez relancer le chargement de la page ou v\u00e9rifier votre connexion internet.",
                        "lmd_error_message_ommits_readable_identifier" to true,
                        "lmd_error_underlying_error_key" to ThrowableErrorFactory.from(
                            errorBuilder = errorBuilder, e = ex
                        )
                    )
                )
            )
        }
    }

    /**
     * Performs the HTTP call, parses the body and filters the broadcasts. Network errors and
     * malformed JSON propagate as exceptions rather than as a Failure, so every getter calls this
     * inside a try.
     */
    private fun fetch(url: String): Result<AppError, TVProgram> {
        // A new client is created on each call and the request is built with a null control;
        // execute() blocks until the response arrives.
        val response = networkBuilderService
            .createClient()
            .newCall(networkBuilderService.createRequest(url = url, control = null))
            .execute()
        // Parsing goes ahead only for a successful status with a non-null body; anything else
        // becomes code 131, with an underlying error built from the response.
        return if (response.isSuccessful && response.body != null) {
            // The whole body is read into a string. The null case was already excluded above, so
            // orEmpty only satisfies the nullable type.
            val responseBody = response.body
                ?.string()
                .orEmpty()
            // Moshi maps the JSON onto TVProgram. A body containing only the JSON literal null
            // parses to null and leads to code 132, while malformed JSON throws to the calling
            // getter.
            val tvProgramChannels = moshi
                .adapter(TVProgram::class.java)
                .fromJson(responseBody)
            if (tvProgramChannels != null) {
                // Builds a copy instead of changing the parsed object: each channel keeps its key
                // and receives a filtered broadcasts list. A null channels map becomes an empty
                // map, so a successful result never carries null channels.
                val cleanedTVProgram = tvProgramChannels
                    .copy(
                        channels = tvProgramChannels
                            .channels
                            ?.mapValues {
                                // A channel whose broadcasts are null keeps null, because
                                // mapNotNull is reached only through ?.; an empty list stays
                                // empty.
                                it.value.copy(
                                    broadcasts = it.value
                                        .broadcasts
                                        ?.mapNotNull { broadcast ->
                                            val parsingFilter = broadcast.parsingFilter
                                            // A broadcast without a parsingFilter is always kept.
                                            // A broadcast with one is first passed to
                                            // StreamFilterApplier together with streamFilterConf
                                            // and streamFilterUserConf, and then matches() decides
                                            // whether it stays. Example: broadcasts A (no filter)
                                            // and B (filter whose matches() is false) give [A].
                                            if (parsingFilter != null) {
                                                StreamFilterApplier.apply(
                                                    parsingFilter,
                                                    streamFilterConf,
                                                    streamFilterUserConf
                                                )
                                                // Returning null removes the broadcast from
                                                // mapNotNull's result.
                                                if (parsingFilter.matches()) broadcast else null
                                            } else {
                                                broadcast
                                            }
                                        }
                                )
                            }
                            .orEmpty()
                    )

                // The filtered copy is returned, not the object as it was parsed.
                Result.Success(
                    data = cleanedTVProgram
                )
            } else {
                // The parse gave null, so there is neither an exception nor a response error to
                // attach; the code is 132 and the underlying error is null.
                Result.Failure(
                    ContentUnavailableError(
                        errorBuilder,
                        132,
                        hashMapOf(
                            "title_key" to "La page n\u2019a pas pu se charger.",
                            "message_key" to "Veuillez relancer le chargement de la page ou v\u00e9rifier votre connexion internet.",
                            "lmd_error_message_ommits_readable_identifier" to true,
                            "lmd_error_underlying_error_key" to null
                        )
                    )
                )
            }
        } else {
            // fromResponse builds the underlying error from the failed response.
            Result.Failure(
                ContentUnavailableError(
                    errorBuilder,
                    131,
                    hashMapOf(
                        "title_key" to "La page n\u2019a pas pu se charger.",
                        "message_key" to "Veuillez relancer le chargement de la page ou v\u00e9rifier votre connexion internet.",
                        "lmd_error_message_ommits_readable_identifier" to true,
                        "lmd_error_underlying_error_key" to response.fromResponse(
                            errorBuilder = errorBuilder
                        )
                    )
                )
            )
        }
    }

}
