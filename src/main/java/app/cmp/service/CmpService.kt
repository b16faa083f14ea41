/*
 * Declares the consent platform's operations: starting it and reporting whether it started,
 * reading consent per purpose or per raw category, and saving new consent parameters. Observers
 * registered here are called with no arguments.
 */
package app.cmp.service

import consent.ConsentPurpose
import consent.ConsentStatus

/** Starts the consent management platform and gives the user's consents. */
interface CmpService {

    fun getConsentData(): Map<String, Any?>

    fun start()

    fun isStarted(): Boolean

    fun needsConsentUpdate(): Boolean

    fun getConsentStatus(category: ConsentPurpose): ConsentStatus

    fun updateConsent(parameters: HashMap<String, Any?>)

    fun getConsentSummary(): String

    fun addConsentObserver(observer: () -> Unit)

    fun getCategoryConsent(rawCategory: String): ConsentStatus?

    fun getCategoriesAsMap(): LinkedHashMap<String, String?>
}
