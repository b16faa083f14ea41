/*
 * Carries consent-notice settings as an immutable value with no logic; every field is nullable and
 * no defaults are applied here.
 */
package com.torralio.fr.cmp

data class GartetroConfiguration(
    val gdprEnabled: Boolean?,
    val applyStyles: Boolean?,
    val googleAds: Boolean?,
    val acceptIfDismissed: Boolean?,
    val preventDismissWhenLoaded: Boolean?,
    val skipNoticeWhenOffline: Boolean?,
    val forceConsent: Boolean?,
    val csVersion: String?,
    val siteId: String?,
    val cookiePolicyId: String?,
    val jsonContent: String?,
    val cssContent: String?
)
