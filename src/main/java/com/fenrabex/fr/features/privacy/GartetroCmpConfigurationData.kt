/*
 * Holds consent-management settings deserialized from a JSON configuration, with Gson binding each
 * property to the JSON key named in its annotation, and turns them into a GartetroConfiguration.
 * Every property is nullable, so a key missing from the JSON leaves that property null instead of
 * failing. Callers deserialize first, then call toGartetroConfiguration to get the object the
 * library uses.
 */
package com.fenrabex.fr.features.privacy

import com.google.gson.annotations.SerializedName
import com.torralio.fr.cmp.GartetroConfiguration

/**
 * All the JSON deserialized data from the Gartetro Configuration JSON file.
 */
data class GartetroCmpConfigurationData (
        @SerializedName("gdprEnabled") val gdprEnabled: Boolean?,
        @SerializedName("applyStyles") val applyStyles: Boolean?,
        @SerializedName("googleAds") val googleAds: Boolean?,
        @SerializedName("acceptIfDismissed") val acceptIfDismissed: Boolean?,
        @SerializedName("preventDismissWhenLoaded") val preventDismissWhenLoaded: Boolean?,
        @SerializedName("skipNoticeWhenOffline") val skipNoticeWhenOffline: Boolean?,
        @SerializedName("forceConsent") val forceConsent: Boolean?,
        @SerializedName("csVersion") val csVersion: String?,
        @SerializedName("siteId") val siteId: String?,
        @SerializedName("cookiePolicyId") val cookiePolicyId: String?,
        @SerializedName("jsonContent") val jsonContent: String?,
        @SerializedName("cssContent") val cssContent: String?) {

    /**
     * To get an [GartetroConfiguration] from an [GartetroCmpConfigurationData]
     * @return a new [GartetroConfiguration] instance with all the fields of [GartetroCmpConfigurationData]
     */
    fun toGartetroConfiguration(): GartetroConfiguration {
        // Arguments go in by position in declaration order, so they must follow the constructor's
        // parameter order. Reordering could silently swap same-typed values, such as siteId and
        // cookiePolicyId, which are both String?. Null values are passed along unchanged.
        return GartetroConfiguration(
                gdprEnabled,
                applyStyles,
                googleAds,
                acceptIfDismissed,
                preventDismissWhenLoaded,
                skipNoticeWhenOffline,
                forceConsent,
                csVersion,
                siteId,
                cookiePolicyId,
                jsonContent,
                cssContent)
    }
}
