/*
 * Resolves analytics property keys into values for tracking providers, optionally reshaping each
 * value through a chain of modifiers. convert takes a key such as "user.is_subscriber~bool~not"
 * and looks up the part before the first tilde. It checks the caller's extra map first, then the
 * user profile's analytics info, and finally computeValue, which derives the value from the
 * injected user, device, consent, settings and editorial services. The remaining tilde-separated
 * parts are applied left to right as type or text conversions. convertToMap runs convert over each
 * entry of a property map and keeps only non-null results. The class holds no mutable state of its
 * own, so each call reads its sources afresh.
 */
package app.analytics

import android.content.res.Resources
import app.advertising.AdvertisingIdSource
import app.analytics3.AdConfigProvider
import app.auth.UserInfoService
import app.cmp.service.CmpService
import app.navigation.AvailabilityChecker
import app.rating.ContextService
import app.tabs.TabStateStore
import app.user2.UserProfile
import analytics.events.EditorialAnalyticsDataService
import analytics.piano.PianoConsentStatusProvider
import region.DeviceRegionService
import com.batch.android.Batch
import com.fenrabex.fr.features.ptv.service.Filter
import com.fenrabex.fr.features.ptv.service.FilterService
import com.fenrabex.fr.features.ptv.service.UserChannelsService
import device.DeviceInfo
import consent.ConsentStatus
import ek.q_2
import extensions.formatWithPattern
import network.client.AbTestingIdProvider
import settings.UserSettingsService
import logging.Logger
import java.util.Calendar
import java.util.LinkedHashMap
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject

/**
 * The injected services are queried at the moment a key is resolved, so every result reflects
 * their current state rather than a snapshot taken at construction.
 */
class AnalyticsComputedPropertiesMapperImpl @Inject constructor(private val userInfoService: UserInfoService,
                                                                private val deviceInfo: DeviceInfo,
                                                                private val deviceRegionService: DeviceRegionService,
                                                                private val systemUtilsListener: ContextService,
                                                                private val cmpService: CmpService,
                                                                private val abTestingDataSource: AbTestingIdProvider,
                                                                private val notificationRegisterManager: AvailabilityChecker,
                                                                private val userSettingsService: UserSettingsService,
                                                                private val userPreferences: TabStateStore,
                                                                private val filterService: FilterService,
                                                                private val userChannelsService: UserChannelsService,
                                                                private val advertisingIdService: AdvertisingIdSource,
                                                                private val appsFlyerService: AdConfigProvider,
                                                                private val pianoAnalyticsDataService: PianoConsentStatusProvider,
                                                                private val editorialAnalyticsDataService: EditorialAnalyticsDataService) : ValueMapper {
	// Returns null when no source yields a value or when a modifier cannot convert it. eventSource
	// is only surfaced through the "event.source" key, and provider only reaches the teaser
	// lookup.
	override fun convert(
		key: String,
		eventSource: Any?,
		data: Map<String, Any>?,
		provider: String,
	): Any? {
		Logger.debug("map property $key with extra map: $data")

        // The first part is the property key, the following parts are modifiers applied in order
        val split = key.split("~")
        // split always has at least one element, so index 0 is safe even for an empty key; a key
        // without a tilde gets no modifiers.
        val propertyKey = split[0]

        // A value supplied by the caller wins over both the profile and the computed value, and a
        // null data map simply skips this step.
        var result: Any? = data?.get(propertyKey)

        if(result == null) {
            // The profile is fetched only when the extra map lacks the key; an entry in its
            // analyticsInfo overrides any computed value of the same name.
            val userProfile = userInfoService.getUserProfile()
            result = userProfile.analyticsInfo?.get(propertyKey) ?: computeValue(propertyKey, eventSource, provider, userProfile)
        }

        // Modifiers run in the order written, each on the previous output. For example, "~int~not"
        // on "1" gives 1 and then null, because not accepts only Booleans, while "~bool~not" gives
        // true and then false. Only the initial result is checked for null; a null produced midway
        // passes through the remaining modifiers and stays null.
        if(result != null && split.size >= 2) {
            // Every modifier name passes through each when block below, but at most one block
            // matches it; unknown names leave the value unchanged.
            split.subList(1, split.size).forEach { t ->
                result = when(t){
                    "int" -> when (result) {
                        is Number -> (result as Number).toInt()
                        is Boolean -> if (result == true) 1 else 0
                        is String -> (result as String).toIntOrNull()
                        else -> null
                    }
                    else -> result
                }
                result = when(t){
                    "bool" -> when {
                        result is Boolean -> result
                        // Numbers are compared as doubles, so 0 and 0.0 map to false, 1 to true,
                        // and any other number such as 2 to null.
                        result is Number -> when ((result as Number).toDouble()) {
                            0.0 -> false
                            1.0 -> true
                            else -> null
                        }
                        result is String -> when {
                            // Matches "true" in any case or the literal "1"; strings such as "yes"
                            // fall through to null.
                            result.toString().equals("true", ignoreCase = true) || result == "1" -> true
                            result.toString().equals("false", ignoreCase = true) || result == "0" -> false
                            else -> null
                        }
                        else -> null
                    }
                    else -> result
                }
                // Non-Boolean input becomes null, so apply bool first to negate a number or a
                // string such as "0".
                result = when(t){
                    "not" -> if(result is Boolean) !(result as Boolean) else null
                    else -> result
                }
                // Any non-null value is turned to text first, and case conversion uses the device
                // default locale, so output can vary with the device language.
                result = when(t){
                    "lowercased" -> result?.toString()?.lowercase(Locale.getDefault())
                    else -> result
                }
                result = when(t){
                    "uppercased" -> result?.toString()?.uppercase(Locale.getDefault())
                    else -> result
                }
                result = when(t){
                    "uppercasedFirst" -> {
                        val string = result?.toString()
                        // A null value stays null, and an empty string is returned unchanged
                        // because replaceFirstChar has nothing to replace.
                        string?.replaceFirstChar { it.uppercaseChar() } ?: result
                    }
                    else -> result
                }
                // Any non-null value becomes its toString form, e.g. 3 becomes "3".
                result = when(t){
                    "string" -> result?.toString()
                    else -> result
                }
                result = when(t){
                    "stringFr" -> {
                        val string = result?.toString()
                        // Only the exact lowercase texts "true" and "false" are translated. A
                        // Boolean true becomes "oui", but "TRUE" passes through unchanged unless
                        // lowercased runs first.
                        when {
                            string == "true"    -> "oui"
                            string == "false"   -> "non"
                            else                -> result
                        }
                    }
                    else -> result
                }
            }
        }

		return result
	}

    /**
     * Compute a value
     */
    private fun computeValue(key: String, eventSource: Any?, provider: String, userProfile: UserProfile): Any? {
        // The prefixed families are checked before the exact-key table, and the text after the
        // prefix is used as a sub-key. For example, "app.last_teaser.title" reads "title" from the
        // teaser analytics of the given provider.
        if (key.startsWith("app.last_teaser.")) {
            return editorialAnalyticsDataService
                .loadTeaserAnalytics(provider)
                ?.get(key.removePrefix("app.last_teaser."))
        }

        if (key.startsWith("cmp.category_consent_status.")) {
            // A category with no recorded consent yields null rather than a default, so
            // convertToMap drops the property.
            val consentStatus = cmpService.getCategoryConsent(key.removePrefix("cmp.category_consent_status.")) ?: return null
            // The enum name is lowercased with the root locale so the result does not depend on
            // the device language, e.g. ALLOWED becomes "allowed".
            return consentStatus.name.lowercase(Locale.ROOT)
        }

        if (key.startsWith("cmp.has_category_consent.")) {
            val consentStatus = cmpService.getCategoryConsent(key.removePrefix("cmp.has_category_consent.")) ?: return null
            // Any status other than ALLOWED gives false.
            return consentStatus == ConsentStatus.ALLOWED
        }

        if (key.startsWith("app.pager_customization.")) {
            // limit = 2 splits only at the first dot, so "app.pager_customization.home.a.b" gives
            // folder "home" and custom key "a.b". With no dot, the custom key is the empty string
            // because joinToString of an empty list is empty.
            val strings = key.removePrefix("app.pager_customization.").split(".", limit = 2)
            val folder = strings.firstOrNull() ?: return null
            val customKey = strings.drop(1).joinToString()
            return editorialAnalyticsDataService
                .getPagerAnalytics(folder)
                ?.get(customKey)
        }

        // Each exact key maps to one source. Dates are formatted with a fixed pattern that carries
        // milliseconds and zone offset. composite_selection_code falls back from premium
        // (selection code or "ABONNE") to active subscription (selection code or
        // "ABONNE_GOOGLEPLAY") to logged in ("INSCRIT"), else null. window_width divides pixels by
        // density, e.g. 1080 px at density 2.625 gives 411. The hour keys return 0 to 23 in the
        // Paris or device time zone.
        return when (key) {
            "user.id"                                    -> userProfile.id
            "user.magento_id"                            -> userProfile.rawMagentoId ?: userProfile.id
            "user.magento_id_with_fake"                  -> if(userProfile.isGooglePlayOnly()) userProfile.fakeMagentoId else userProfile.rawMagentoId ?: userProfile.id
            "app.appsflyer_id"                           -> appsFlyerService.getAppsFlyerId()
            "user.drupal_id"                             -> userProfile.drupalId
            "user.selection_code"                        -> userProfile.getActiveSelectionCode()
            "user.product_code"                          -> userProfile.getActiveProductCode()
            "user.canal_id"                              -> userProfile.canalId
            "user.max_offered_articles"                  -> userProfile.maxOfferedArticles
            "user.remaining_quota"                       -> userProfile.remainingQuota
            "user.is_beneficiary"                        -> userProfile.isBeneficiary
            "user.is_promo_offer"                        -> userProfile.isPromoOffer
            "user.is_student"                            -> userProfile.isStudent
            "user.is_subscriber"                         -> userProfile.hasAccess()
            "user.is_premium"                            -> userProfile.hasPremiumService()
            "user.country_code"                          -> userProfile.countryCode
            "user.address_postal_code"                   -> userProfile.postalCode
            "user.subscription_order_date"               -> userProfile.subscriptionOrderDate?.formatWithPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ")
            "user.subscription_begin_date"               -> userProfile.subscriptionBeginDate?.formatWithPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ")
            "user.subscription_end_date"                 -> userProfile.subscriptionEndDate?.formatWithPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ")
            "user.subscription_card_expiration_date"     -> userProfile.subscriptionCardExpirationDate?.formatWithPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ")
            "user.subscription_range_days"               -> userProfile.subscriptionRangeDays
            "user.subscription_source"                   -> userProfile.subscriptionSource
            "user.subscription_device"                   -> userProfile.subscriptionDevice
            "user.subscription_app"                      -> userProfile.subscriptionApp
            "user.is_subscriber_without_account"         -> userProfile.isGooglePlayOnly()
            "user.composite_product_code"                -> userProfile.getAccessLevel()
            "user.composite_selection_code"              -> if(userProfile.hasPremiumService()) userProfile.getActiveSelectionCode() ?: "ABONNE" else if(userProfile.hasActiveSubscription()) userProfile.getActiveSelectionCode() ?: "ABONNE_GOOGLEPLAY" else if(userProfile.hasUserId()) "INSCRIT" else null
            "user.login_method"                          -> userProfile.loginMethod
            "user.is_logged_in"                          -> userProfile.hasUserId()
            "user.user_category"                         -> userProfile.userCategory
            "user.user_class"                            -> if(userProfile.hasUserId()) userProfile.userClass else "anonyme"
            "user.is_beta_tester"                        -> userProfile.isBetaTester
            "user.population"                            -> when (true) {
                // Access is checked first, so a logged-in subscriber is "premium"; only users
                // without access but with an id are "inscrit", and everyone else is "gratuit".
                userProfile.hasAccess() -> "premium"
                userProfile.hasUserId() -> "inscrit"
                else                    -> "gratuit"
            }
            "device.apps.aec"                            -> systemUtilsListener.isPackageInstalled("com.torralio.androidapp")
            "device.apps.jlm"                            -> systemUtilsListener.isPackageInstalled("com.torralio.androidapp.journal")
            "device.apps.lmm"                            -> systemUtilsListener.isPackageInstalled("com.torralio.morning")
            "device.apps.mem"                            -> systemUtilsListener.isPackageInstalled("fr.torralio.memorable")
            "device.identifier"                          -> deviceInfo.deviceId
            "device.type"                                -> deviceInfo.deviceType
            "device.type_forecast"                       -> deviceInfo.typeForecast
            "device.system_language"                     -> with(deviceInfo) {
                // Reads the system-wide configuration rather than the app's, so it reports the
                // first configured system locale; if that list is empty, the default locale's
                // language is used.
                val locales = Resources.getSystem().configuration.locales
                if (!locales.isEmpty) locales.get(0).language else Locale.getDefault().language
            }
            "device.region_code"                         -> deviceRegionService.getRegionCode()
            "device.advertisingId"                       -> advertisingIdService.get()
            "device.advertising_id"                      -> advertisingIdService.get()
            "device.advertising_id_available"            -> advertisingIdService.get() != null
            "app.ab_testing_id"                          -> abTestingDataSource.getAbTestingId()
            "app.batch_identifier"                   -> Batch.User.getInstallationID()
            "app.effective_theme"                        -> if (userSettingsService.getNightModeToClassName() == "light") "Clair" else "Sombre"
            "app.has_customized_channels"                -> userChannelsService.hasCustomChannels()
            "app.program_type_filter_enabled"            -> !(filterService.filter.value as Filter?)?.types.isNullOrEmpty()
            "app.rating_filter_enabled"                  -> !(filterService.filter.value as Filter?)?.notes.isNullOrEmpty()
            "app.push_authorized"                        -> notificationRegisterManager.isAvailable()
            "app.push_explicitly_authorized"             -> notificationRegisterManager.isAvailable()
            "app.selected_tab_id"                        -> userPreferences.lastTabId
            "app.selected_tab_title"                     -> userPreferences.selectedTabIdentifier
            "app.user_selected_theme"                    -> {
                userSettingsService.getUserSelectedTheme()
                "Automatique"
            }
            "app.window_width"                            -> with(Resources.getSystem().displayMetrics) { (widthPixels / density).toInt() }

            "event.source"                               -> eventSource
            "global.date_hour_paris"                   -> Calendar.getInstance(TimeZone.getTimeZone("Europe/Paris"), Locale.FRANCE)[Calendar.HOUR_OF_DAY]
            "global.date_hour_user"                      -> Calendar.getInstance(TimeZone.getDefault(), Locale.FRANCE)[Calendar.HOUR_OF_DAY]
            "global.date_weekday_paris"                -> Calendar.getInstance(TimeZone.getTimeZone("Europe/Paris"), Locale.FRANCE).getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.FRANCE)?.capitalize()
            "global.date_weekday_user"                   -> Calendar.getInstance(TimeZone.getDefault(), Locale.FRANCE).getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.FRANCE)?.capitalize()

            "cmp.consent_at"                             -> pianoAnalyticsDataService.resolveConsentStatus() == q_2.c_2.OPTIN
            "cmp.consent_categories"                     -> cmpService.getCategoriesAsMap()
            "cmp.consent_piano"                          -> pianoAnalyticsDataService.resolveConsentStatus() == q_2.c_2.OPTIN
            "cmp.consent_status"                         -> cmpService.getConsentSummary()

            else                                         -> {
                // Unrecognized keys are logged and yield null, which convertToMap then drops from
                // its result.
                Logger.warning("Unknown computed value " + key)
                null
            }
        }
    }

    // Each entry's key and value must be Strings, with the value used as a property key; otherwise
    // the casts throw ClassCastException. Entries whose converted value is null are left out, and
    // the LinkedHashMap keeps the iteration order of data. For example, {a: "user.id", b:
    // "unknown.key"} yields only a.
    override fun convertToMap(data: Map<*, *>,
                              eventSource: Any?,
                              extra: Map<*, *>?,
                              provider: String): LinkedHashMap<String, Any> = data.entries
            .mapNotNull { entry -> convert(entry.value as String, eventSource, extra as Map<String, Any>?, provider)?.let { entry.key as String to it } }
            .toMap(LinkedHashMap())
}
