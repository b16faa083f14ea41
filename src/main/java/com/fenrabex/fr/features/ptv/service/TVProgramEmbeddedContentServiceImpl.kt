/*
 * Holds the TV program parsed from the embedded content named "tv-program" and answers lookups of
 * channels, packages, categories, flags, types and extra page elements from that in-memory copy.
 * start registers a listener on the embedded content manager and runs a first reload, and each
 * later content change reloads again. reload reads the whole stream and decodes it with Moshi. On
 * success it replaces the stored content and notifies the registered change observers with true.
 * Every getter reads the current snapshot, so before the first successful reload they return null
 * or an empty list.
 */
package com.fenrabex.fr.features.ptv.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import errors.EmbeddedContentError
import app.advertising.error.ErrorBuilder
import app.advertising.error.ThrowableError
import fr.torralio.embeddedcontent.EmbeddedContentManager
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlin.properties.Delegates
import logging.Logger
import crash.CrashReporter
import streamfilter.StreamFilterApplier
import streamfilter.StreamFilterConf
import streamfilter.StreamFilterUserConf

class TVProgramEmbeddedContentServiceImpl @Inject constructor(
    private val embeddedContentManager: EmbeddedContentManager,
    private val moshi: Moshi,
    private val errorBuilder: ErrorBuilder,
    private val streamFilterConf: StreamFilterConf,
    private val streamFilterUserConf: StreamFilterUserConf,
) : TVProgramEmbeddedContentService {
    /**
     * Null until a reload decodes successfully; a failed reload leaves the previous value in
     * place.
     */
    private var tvProgramEmbeddedContent: TVProgramEmbeddedContent? = null

    private val dataSourceDidChangeObservers: MutableList<(hasChanged: Boolean) -> Unit> = ArrayList()
    /**
     * Ignores the flag passed by the manager and always re-reads the content.
     */
    private val contentObserver: (Boolean) -> Unit = { this.reload() }
    /**
     * Delegates.observable fires on every assignment, even from true to true, so each successful
     * reload notifies all observers. The list is copied first so an observer may remove itself
     * while being called.
     */
    private var dataSourceDidChangeObservable: Boolean by Delegates.observable(false) { _, _, newValue ->
        dataSourceDidChangeObservers.toMutableList().forEach { it(newValue) }
    }

    /**
     * Makes later calls to start return at once.
     */
    private val isStarted = AtomicBoolean(false)

    override fun get(): TVProgramEmbeddedContent? = tvProgramEmbeddedContent

    override fun getChannel(id: String): Channel? {
        return tvProgramEmbeddedContent?.channels?.get(id)
    }

    override fun getPackages(): List<Package>? {
        return tvProgramEmbeddedContent?.packages
    }

    override fun getCategories(): List<Category>? {
        return tvProgramEmbeddedContent?.categories
    }

    override fun getChannelsFromCategory(categoryId: String): List<Channel> {
        val channels = tvProgramEmbeddedContent?.channels

        // An absent or empty channel map returns an empty list without a crash report. Otherwise,
        // for a category listing ids [a, b] where only a is in the map, the result is [a]. An
        // unknown category or an empty id list is reported and yields an empty list.
        if (channels.isNullOrEmpty().not()) {
            return tvProgramEmbeddedContent?.categories
                ?.firstOrNull { it.id == categoryId }
                ?.channelIds
                ?.takeIf { it.isNotEmpty() }
                ?.mapNotNull { channels?.get(it) }
                ?: run {
                    CrashReporter.report("No channels for category $categoryId, should not occur")
                    emptyList()
                }
        }

        return emptyList()
    }

    override fun getChannelsFromPackage(packageId: String): List<Channel> {
        val channels = tvProgramEmbeddedContent?.channels
        // Same lookup as for categories, against the package list.
        if (channels.isNullOrEmpty().not()) {
            return tvProgramEmbeddedContent?.packages
                ?.firstOrNull { it.id == packageId }
                ?.channelIds
                ?.takeIf { it.isNotEmpty() }
                ?.mapNotNull { channels?.get(it) }
                ?: run {
                    CrashReporter.report("No channels for package $packageId, should not occur")
                    emptyList()
                }
        }

        return emptyList()
    }

    override fun getFlag(id: String): Flag? {
        return tvProgramEmbeddedContent?.flags?.get(id)
    }

    override fun getType(id: String): Type? {
        return tvProgramEmbeddedContent?.types?.get(id)
    }

    override fun searchChannels(query: String): List<Channel> {
        val channels = tvProgramEmbeddedContent?.channels
        if (!channels.isNullOrEmpty()) {
            // Matching is a case-sensitive substring test on the title, so an empty query matches
            // every channel.
            return channels.map { it.value }.filter { it.title.contains(query) }
        }

        return emptyList()
    }

    override fun getAdditionalElements(): List<AdditionalElement>? {
        // Elements without a parsing filter are always kept
        return tvProgramEmbeddedContent?.pages?.default?.additionalElements
            ?.filter { additionalElement ->
                additionalElement.parsingFilter?.let { filter ->
                    filter.apply {
                        // Applies both configurations to the element's filter before matches is
                        // asked, so the answer reflects the current settings.
                        StreamFilterApplier.apply(
                            additionalElement.parsingFilter,
                            streamFilterConf,
                            streamFilterUserConf
                        )
                    }
                    filter.matches()
                } ?: true
            }
    }

    override fun reload() {
        try {
            val inputStream = embeddedContentManager.openEmbeddedContent("tv-program")
            // readLine drops line breaks, so the lines are joined with nothing between them before
            // decoding.
            val buffer = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
            val responseStrBuilder = StringBuilder()
            var str: String? = buffer.readLine()
            while (str != null) {
                responseStrBuilder.append(str)
                str = buffer.readLine()
            }

            val tvProgramEmbeddedContent = responseStrBuilder.toString().let {
                val adapter: JsonAdapter<TVProgramEmbeddedContent> =
                    moshi.adapter<TVProgramEmbeddedContent>(TVProgramEmbeddedContent::class.java)
                        .nullSafe()
                adapter.fromJson(it.toString())
            }

            // A null result is logged and the stored content is kept, with no observer
            // notification.
            if (tvProgramEmbeddedContent == null) {
                val error = EmbeddedContentError.ErrorFactory.createWithUnderlying(errorBuilder, null)
                Logger.logError(error.toString())
                return
            }

            setTvProgramEmbeddedContent(tvProgramEmbeddedContent)

            Logger.logInfo("Reload TVProgram embedded content success.")
        } catch (e: Exception) {
            val error = EmbeddedContentError.ErrorFactory.createWithUnderlying(
                errorBuilder,
                throwableError = ThrowableError.ThrowableErrorFactory.from(errorBuilder, e)
            )
            Logger.logException(e, error.toString())
        }
    }

    private fun setTvProgramEmbeddedContent(value: TVProgramEmbeddedContent?) {
        tvProgramEmbeddedContent = value
        if (value != null) {
            dataSourceDidChangeObservable = true
        }
    }

    override fun addDataSourceDidChangeObserver(dataSourceDidChangeObserver: (hasChanged: Boolean) -> Unit) {
        synchronized(dataSourceDidChangeObservers) {
            dataSourceDidChangeObservers.add(dataSourceDidChangeObserver)
        }
    }

    override fun removeDataSourceDidChangeObserver(dataSourceDidChangeObserver: (hasChanged: Boolean) -> Unit) {
        synchronized(dataSourceDidChangeObservers) {
            dataSourceDidChangeObservers.remove(dataSourceDidChangeObserver)
        }
    }

    override fun start() {
        if (isStarted.get()) return
        isStarted.set(true)

        // Removing first keeps the listener from being registered twice.
        embeddedContentManager.observers.remove(contentObserver)
        embeddedContentManager.observers.add(contentObserver)

        reload()
    }
}
