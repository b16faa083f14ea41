package com.torralio.fr.cmp

import shared.modules.cmp.core.model.ConsentCategory
import consent.ConsentStatus

/**
 * Interface used to display the CMP and retrieve consent informations.
 */
interface CmpService {
    /** Boolean indicating if the service has been properly started i.e. if the CMP
     * library has been initialized. */
    var isStarted: Boolean

    /**
     * Map of states indicating the user consent for each analytics subcategory.
     */
    fun analyticsConsentCategories(): Map<String, String>

    /**
     * Globat status (full/partial/none) for analytics consent.
     */
    fun analyticsConsentStatus(): String

    /**
     * Method that checks if the CMP should be displayed depending on module configuration
     * and some other local informations.
     */
    fun shouldShowCMP(): Boolean

    /**
     * Starting function, should be called before showing the CMP.
     */
    fun start()

    /**
     * Method to add a observer method, called when user consent is edited from the
     * CMP.
     *
     * @param observer the method to call.
     */
    fun addObserver(observer: () -> Unit)

    /**
     * Method to remove an attached observer.
     *
     * @param observer the method to be removed.
     */
    fun removeObserver(observer: () -> Unit)

    /**
     * Method that returns the user consent status for a provided category.
     *
     * @param category the category for which to check the consent.
     * @return the consent status for the given category (allowed, refused or waiting).
     */
    fun consentForCategory(category: ConsentCategory): ConsentStatus

    /**
     * Audience variables related to CMP data.
     *
     * @return A map of variables.
     */
    fun getApplicationVarsConsent(): Map<String, Any?>
}
