// Stand-in for the AppsFlyer SDK, which no registry serves: written from its callers in this project.
package com.appsflyer

/**
 * Told by the SDK about the install's attribution: the conversion data once it is known, the data of an app open
 * through an attribution link, or why either failed.
 */
interface AppsFlyerConversionListener {

    fun onConversionDataSuccess(conversionData: Map<String, Any>)

    fun onConversionDataFail(error: String)

    fun onAppOpenAttribution(attributionData: Map<String, String>)

    fun onAttributionFailure(error: String)
}
