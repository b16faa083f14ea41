/*
 * Keeps the state of a consent-management module. It reads categories, the consent string, dates
 * and version from the injected data source, and writes new values back from a parameter map.
 * start() must run before updateConsent or needsConsentUpdate do anything, and both stay inert
 * while the module configuration is inactive. Each update runs in a main-dispatcher coroutine: it
 * writes to the data source, tracks a ConsentUpdatedEvent, then calls the registered observers.
 * Per-purpose statuses come from the stored category map and feed both the summary text and the
 * re-prompt decision.
 */
package app.cmp.service

import app.consent.CmpDataSource
import app.consent3.ConsentUpdatedEvent

import app.preferences.runCatchingOrNull
import app.preferences.toBooleanOrNull

import device.CoroutinesDispatcherProvider

import consent.ConsentPurpose
import consent.ConsentStatus

import extensions.AttributesMapper
import extensions.secondsSince
import extensions.toDateFromIso8601

import fr.torralio.cmp.CmpModuleConfiguration

import java.util.Date

import json.MapAccessor

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import logging.Logger

internal class CmpServiceImpl(
    dispatcher: CoroutinesDispatcherProvider,
    private val moduleConfiguration: CmpModuleConfiguration,
    private val dataSource: CmpDataSource,
) : CmpService {

    /**
     * Main dispatcher plus a dedicated Job, so every update coroutine runs on the main thread
     * under one parent.
     */
    private val coroutineContext: CoroutineContext
    private val coroutineScope: CoroutineScope
    /**
     * Set once by start() and never reset; it gates updates and the re-prompt check.
     */
    private var started: Boolean = false
    /**
     * Observers run after each applied update, in registration order; adding the same callback
     * twice runs it twice.
     */
    private val observers: MutableList<() -> Unit> = mutableListOf()

    init {
        coroutineContext = dispatcher.main + Job()
        coroutineScope = CoroutineScope(coroutineContext)
    }

    /**
     * lastUpdate is reported in whole seconds, so 1700000000123 ms becomes 1700000000; it is null
     * when no date is stored.
     */
    override fun getConsentData(): Map<String, Any?> {
        return dataSource.run {
            mapOf(
                Pair("categories", categories),
                Pair("consentString", consentString()),
                Pair("lastUpdate", lastUpdate()?.time?.div(1000)),
                Pair("version", version),
                Pair("userId", userId()),
                Pair("cmpId", cmpId()),
                Pair("cmpVersion", cmpVersion()),
            )
        }
    }

    override fun start() {
        if (started) return

        dataSource.initialize()
        started = true
    }

    override fun isStarted(): Boolean = started

    override fun needsConsentUpdate(): Boolean = isModuleActive() && hasCmpVersionChanged()

    override fun getConsentStatus(category: ConsentPurpose): ConsentStatus {
        val categoryConsent = getCategoryConsent(category.key)
        // An empty category map, an unknown category and an unreadable value all end up as WAITING
        // here.
        return categoryConsent ?: ConsentStatus.WAITING
    }

    override fun updateConsent(parameters: HashMap<String, Any?>) {
        coroutineScope.launch {
            if (!started) {
                // Cmp service is not started, please call start() in Application onCreate
                return@launch
            }

            if (!moduleConfiguration.active) return@launch

            // Reading a map-delegated property throws when the key is absent, which is why both
            // reads below go through runCatchingOrNull; a null value also skips the setter.
            val preferences: Map<String, Any?>? by parameters
            val categories: Map<String?, Any?>? by parameters

            // Attribute preferences in parameters map should be specified.
            runCatchingOrNull { preferences }?.let { preferencesRegex ->
                dataSource.setPreferences(preferencesRegex)
            }

            // Attribute categories in consent map should be specified.
            runCatchingOrNull { categories }?.let { categoriesRegex ->
                dataSource.setCategories(categoriesRegex)
            }

            // An ISO 8601 string is parsed and a Date is used as is; any other type counts as no
            // date and is only logged.
            val date = parameters["date"].let {
                when (it) {
                    is String -> it.toDateFromIso8601()
                    is Date -> it
                    else -> null
                }
            }

            date?.let { dateLastUpdate ->
                dataSource.setLastUpdate(dateLastUpdate)
            } ?: Logger.log("Consent changed with no passed date.")

            MapAccessor.getInt("version", parameters as Map<String, Any>)?.let { version ->
                dataSource.setVersion(version)
            } ?: Logger.log("Consent changed with no passed version.")

            MapAccessor.getNullableString("userId", parameters as Map<String, Any>)?.let { userId ->
                dataSource.setUserId(userId)
            } ?: Logger.log("Consent changed with no passed userId.")

            // The event and observers fire only after the data source writes above, so observers
            // read the new values.
            moduleConfiguration.trackEvent(ConsentUpdatedEvent(), null)

            observers.forEach {
                it.invoke()
            }
        }
    }

    override fun getConsentSummary(): String {
        val consentStatus = ConsentPurpose.values()
            .map { getConsentStatus(it) }
        // A single WAITING purpose decides the result even if all others are set. Otherwise, for
        // example ALLOWED, ALLOWED, REFUSED gives "partial consent".
        if (consentStatus.any { status -> status == ConsentStatus.WAITING }) return "not found"

        val isAllowed = consentStatus.all { status -> status == ConsentStatus.ALLOWED }
        val isRefused = consentStatus.all { status -> status == ConsentStatus.REFUSED }

        return when {
            isAllowed -> "full consent"
            isRefused -> "no consent"
            else -> "partial consent"
        }
    }

    override fun addConsentObserver(observer: () -> Unit) {
        observers.add(observer)
    }

    private fun isModuleActive(): Boolean {
        if (!started) {
            // Cmp service is not started, please call start() in Application onCreate
            return false
        }

        if (!moduleConfiguration.active) return false
        return true
    }

    private fun hasCmpVersionChanged(): Boolean {
        val lastUpdate = dataSource.lastUpdate()
        val version = dataSource.version

        // With no stored version or no stored date, the user is asked again.
        if (version == null || lastUpdate == null) return true

        if (moduleConfiguration.version > version) return true

        // The shorter deny timeout applies as soon as one purpose is not allowed.
        val result = ConsentPurpose.values()
            .map { getConsentStatus(it) }
            .all { it == ConsentStatus.ALLOWED }

        // Example: consent stored 100 seconds ago, all purposes allowed and displayTimeout 200
        // gives false; with one purpose refused, denyDisplayTimeout is compared instead.
        return lastUpdate.secondsSince() >= if (result) {
            moduleConfiguration.displayTimeout
        } else {
            moduleConfiguration.denyDisplayTimeout
        }
    }

    override fun getCategoryConsent(rawCategory: String): ConsentStatus? {
        val categoryMap = dataSource.categories
        if (categoryMap.isEmpty()) {
            return ConsentStatus.WAITING
        }
        // A missing key, or a value that toBooleanOrNull cannot read, yields null, which
        // getConsentStatus turns into WAITING.
        return dataSource.categories[rawCategory]?.let { it.toBooleanOrNull() }?.let {
            if (it) ConsentStatus.ALLOWED else ConsentStatus.REFUSED
        }
    }

    override fun getCategoriesAsMap(): LinkedHashMap<String, String?> {
        // Booleans become "true" or "false", numbers become their text, strings stay as they are,
        // and any other value maps to null.
        return AttributesMapper.map(AttributesMapper.map(dataSource.categories).mapValues { (_, value) ->
            when (value) {
                is Boolean -> if (value) "true" else "false"
                is Number -> value.toString()
                is String -> value
                else -> null
            }
        })
    }
}
