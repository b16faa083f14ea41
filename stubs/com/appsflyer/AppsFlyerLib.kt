// Stand-in for the AppsFlyer SDK, which no registry serves: written from its callers in this project. It sends
// nothing anywhere, keeps nothing it is told, and gives back only what the real SDK makes on the device.
package com.appsflyer

import android.content.Context
import android.content.Intent
import com.appsflyer.attribution.AppsFlyerRequestListener
import java.util.UUID

/** The AppsFlyer SDK entry point. */
class AppsFlyerLib private constructor() {

    /** The install's AppsFlyer id, generated on the device. */
    private val appsFlyerUid: String by lazy { UUID.randomUUID().toString() }

    /** The real SDK keeps the key and reports conversions to the listener; the stand-in receives none. */
    fun init(key: String, conversionDataListener: AppsFlyerConversionListener?, context: Context): AppsFlyerLib = this

    /** The real SDK sends the launch and tells [listener] whether it was received; the stand-in sends nothing. */
    fun start(context: Context, key: String?, listener: AppsFlyerRequestListener?) {
        listener?.onError(NOT_SENT, "AppsFlyer SDK stand-in: nothing is sent")
    }

    /** The real SDK sends the launch of [context]'s activity; the stand-in sends nothing. */
    fun start(context: Context) {
    }

    /** The real SDK sends the user id with its events; the stand-in sends nothing. */
    fun setCustomerUserId(id: String?) {
    }

    /** The real SDK sends the push token for uninstall measurement; the stand-in sends nothing. */
    fun updateServerUninstallToken(context: Context, token: String) {
    }

    fun getAppsFlyerUID(context: Context): String? = appsFlyerUid

    /** The real SDK sends the event; the stand-in sends nothing. */
    fun logEvent(context: Context, eventName: String, eventValues: Map<String, Any>?) {
    }

    /** The real SDK resolves the deep link of [intent] on AppsFlyer's servers; the stand-in sends nothing. */
    fun performOnDeepLinking(intent: Intent, context: Context) {
    }

    companion object {
        private const val NOT_SENT = -1

        private val instance = AppsFlyerLib()

        @JvmStatic
        fun getInstance(): AppsFlyerLib = instance
    }
}
