/*
 * Connects the GartetroCMP consent SDK to the consent data kept in CmpDataSource. start() builds
 * an SDK config from the module configuration, initializes the SDK and registers this object as
 * its change listener; until that succeeds, shouldShowCMP returns false. When the SDK reports a
 * change, onConsentChanged turns configured purpose ids into per-category booleans, saves them
 * with a date and version, then notifies the analytics callback and the observers. The read
 * methods derive their answers from those saved values.
 */
package com.torralio.fr.cmp

import android.content.Context
import com.gartetro.iab.GartetroCMP
import com.gartetro.iab.GartetroCMPChangeListener
import com.gartetro.iab.GartetroCMPConfig
import consent.ConsentStatus
import extensions.secondsSince
import shared.utils.view.ext.AppUtils
import shared.modules.cmp.core.data.CmpDataSource
import shared.modules.cmp.core.model.ConsentCategory
import java.util.Date

class CmpServiceImpl(
    val context: Context,
    private val dataSource: CmpDataSource,
    private val moduleConfiguration: CmpModuleConfiguration) : CmpService, GartetroCMPChangeListener {

    /**
     * Observers run in insertion order after each saved consent change; removeObserver matches by
     * equality, so the same lambda instance must be passed back.
     */
    private var observers = mutableListOf<() -> Unit>()

    // region CmpService

    override var isStarted = false

    /**
     * Keeps the saved category keys and only turns each boolean into the string "true" or "false".
     */
    override fun analyticsConsentCategories(): Map<String, String> =
        dataSource.consentCategories.mapValues { if (it.value) "true" else "false" }

    override fun analyticsConsentStatus(): String {
        val allAllowed = ConsentCategory.values().all { consentForCategory(it) == ConsentStatus.ALLOWED }
        val allRefused = ConsentCategory.values().all { consentForCategory(it) == ConsentStatus.REFUSED }
        val anyWaiting = ConsentCategory.values().any { consentForCategory(it) == ConsentStatus.WAITING }

        // WAITING wins over everything else. For example, an empty saved map makes every category
        // WAITING and gives "not found", while ANALYTICS true with the rest false gives "partial
        // consent".
        return when {
            anyWaiting                  -> "not found"
            !anyWaiting && allAllowed   -> "full consent"
            allRefused                  -> "no consent"
            !anyWaiting && !allAllowed && !allRefused -> "partial consent"
            else                        -> "not found"
        }
    }

    /**
     * The checks run in a fixed order. Not started, no cmp configuration, or an inactive one gives
     * false. A missing saved version or date, a version mismatch, or an elapsed time of at least
     * displayTimeout seconds gives true (say 4000 seconds against a timeout of 3600). Only when
     * none of these apply is the SDK asked.
     */
    override fun shouldShowCMP(): Boolean {

        if (!isStarted) {
            return false
        }

        val configuration = dataSource.moduleConfiguration.cmpConfiguration ?: return false

        if (!configuration.active) {
            return false
        }

        val lastUpdate = dataSource.lastUpdate()
        val version = dataSource.version()

        if (version == null || lastUpdate == null) {
            return true
        }

        if ((version != configuration.version)) {
            return true
        }

        if (lastUpdate.secondsSince() >= configuration.displayTimeout) {
            return true
        }

        return GartetroCMP.shouldGetConsent()
    }

    override fun start() {
        if (isStarted) {
            return
        }

        // Consent stored with version 1 is reset, along with its IAB keys
        if (dataSource.version() == 1) {
            // The saved categories are emptied, so consentForCategory reports WAITING for every
            // category until the next consent change.
            dataSource.saveConsentCategories(mapOf())
            AppUtils.savePreference(dataSource.preferences, "fr.torralio.cmp.lastUpdate", null)
            AppUtils.savePreference(dataSource.preferences, "fr.torralio.cmp.version", null)

            for (key in listOf(
                "IABConsent_CMPPresent",
                "IABConsent_SubjectToGDPR",
                "IABConsent_ConsentString",
                "IABConsent_ParsedPurposeConsents",
                "IABConsent_ParsedVendorConsents")) {
                // commit() writes each removal synchronously, with one editor per key.
                dataSource.preferences.edit().remove(key).commit()
            }
        }

        // An inner return@run yields null for the whole block when the gartetro configuration is
        // missing or a required id is blank. Optional fields are passed to the builder only when
        // they are non-null.
        val cmpConfig: GartetroCMPConfig? = run {
            GartetroCMPConfig.builder().apply {
                val configuration = dataSource.moduleConfiguration.gartetroConfiguration ?: return@run null

                configuration.csVersion?.let { this.csVersion(it) }
                configuration.gdprEnabled?.let { this.gdprEnabled(it) }
                configuration.forceConsent?.let { this.forceConsent(it) }
                configuration.googleAds?.let { this.googleAds(it) }
                configuration.applyStyles?.let { this.applyStyles(it) }
                configuration.acceptIfDismissed?.let { this.acceptIfDismissed(it) }
                configuration.preventDismissWhenLoaded?.let { this.preventDismissWhenLoaded(it) }
                configuration.skipNoticeWhenOffline?.let { this.skipNoticeWhenOffline(it) }
                val siteId = configuration.siteId
                // A blank siteId is treated the same as a null one, and cookiePolicyId follows the
                // same rule below.
                if (siteId.isNullOrBlank()) {
                    AppUtils.logError(Throwable("The siteId of the gartetro configuration is empty or null"))
                    return@run null
                }
                this.siteId(siteId)
                val cookiePolicyId = configuration.cookiePolicyId
                if (cookiePolicyId.isNullOrBlank()) {
                    AppUtils.logError(Throwable("The cookiePolicyId of the gartetro configuration is empty or null"))
                    return@run null
                }
                this.cookiePolicyId(cookiePolicyId)
                configuration.cssContent?.let { this.cssContent(it) }
                configuration.jsonContent?.let { this.jsonContent(it) }
            }.build()
        }

        // On failure isStarted stays false, so a later start() can retry and shouldShowCMP keeps
        // returning false meanwhile.
        if (cmpConfig == null) {
            AppUtils.logError(Throwable("The gartetro configuration is empty or null"))
            return
        }

        // The SDK is initialized before the listener is registered, and isStarted is set last. The
        // guard at the top of start() prevents this object from being registered twice.
        GartetroCMP.initialize(context, cmpConfig)
        GartetroCMP.registerChangeListener(this)

        isStarted = true
    }

    override fun addObserver(observer: () -> Unit) {
        observers.add(observer)
    }

    override fun removeObserver(observer: () -> Unit) {
        observers.remove(observer)
    }

    /**
     * The lookup key is the category value as a string. An empty map, or a category missing from
     * it, counts as WAITING rather than REFUSED.
     */
    override fun consentForCategory(category: ConsentCategory): ConsentStatus {
        val categories = dataSource.consentCategories
        if (categories.isEmpty()) {
            return ConsentStatus.WAITING
        }

        val consent = categories[category.value.toString()]

        if (consent != null) {
            return if (consent) {
                ConsentStatus.ALLOWED
            } else {
                ConsentStatus.REFUSED
            }
        }

        return ConsentStatus.WAITING
    }

    /**
     * The date is stored in milliseconds and reported in whole seconds; for example, 5250 ms
     * becomes 5. The SDK ids fall back to -1 when they are absent.
     */
    override fun getApplicationVarsConsent(): Map<String, Any?> {

        val currentConsentCategories = dataSource.consentCategories

        val iabString = dataSource.preferences.getString("IABTCF_TCString", null)

        val lastUpdate = dataSource.lastUpdate()

        return mapOf(
            "categories" to currentConsentCategories,
            "consentString" to iabString,
            "lastUpdate" to lastUpdate?.time?.div(1000),
            "version" to dataSource.version(),
            "cmpId" to dataSource.preferences.getInt("IABTCF_CmpSdkID", -1),
            "cmpVersion" to dataSource.preferences.getInt("IABTCF_CmpSdkVersion", -1)
        )
    }

    // endregion

    // region GartetroCmpListener

    override fun onConsentChanged() {

        // When no cmp configuration exists, the change is ignored entirely and nothing is saved or
        // notified.
        dataSource.moduleConfiguration.cmpConfiguration?.let {

            if (GartetroCMP.shouldGetConsent()) {
                // Consent change notification before consent has been given.
                return
            }

            // A category is true only when it has a configured purpose id and the SDK reports that
            // purpose as enabled. A missing id yields false.
            val categories = mapOf(
                ConsentCategory.ANALYTICS.value to
                        (it.categoriesIds[ConsentCategory.ANALYTICS.value]?.let { GartetroCMP.isPurposeEnabled(it) } ?: false),
                ConsentCategory.SOCIALS.value to
                        (it.categoriesIds[ConsentCategory.SOCIALS.value]?.let { GartetroCMP.isPurposeEnabled(it) } ?: false),
                ConsentCategory.CUSTOMIZATION.value to
                        (it.categoriesIds[ConsentCategory.CUSTOMIZATION.value]?.let { GartetroCMP.isPurposeEnabled(it) } ?: false),
                ConsentCategory.ADS.value to
                        (it.categoriesIds[ConsentCategory.ADS.value]?.let { GartetroCMP.isPurposeEnabled(it) } ?: false)
            )

            dataSource.saveConsentCategories(categories)
            AppUtils.savePreference(dataSource.preferences, "fr.torralio.cmp.lastUpdate", Date())
            // Saving the configured version lets shouldShowCMP detect a later configuration
            // version change.
            AppUtils.savePreference(dataSource.preferences, "fr.torralio.cmp.version", it.version)

            moduleConfiguration.analyticsCallback?.trackConsentStatusChanged()

            // Observers are called only after the new values are saved, so their reads through
            // consentForCategory see the updated consent.
            for (observer in observers) {
                observer.invoke()
            }
        }
    }

    // endregion
}
