/*
 * Wraps the AppsFlyer SDK behind AdConfigProvider. The listener overload of start must run first:
 * it checks the configuration flag and the dev key, then reports ERROR, or STARTING followed by
 * STARTED or ERROR, to the AttributionListener. It initialises the SDK and sets the initialized
 * flag. Until that flag is set, the activity overload of start, handleIntent and logEvent do
 * nothing, and getAppsFlyerId returns null. setUserId and setPushToken reach the SDK without
 * checking the flag. logPurchase goes through logEvent, so it shares the same guard.
 */
package app.analytics3

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import app.analytics3.AdConfigProvider.ServiceState
import app.deeplink.SchemeManager
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.fenrabex.fr.features.configuration.model.Conf
import fr.torralio.configuration.ConfManager
import javax.inject.Inject
import javax.inject.Singleton
import logging.Logger

/**
 * The [AdConfigProvider] over the AppsFlyer SDK, started when the configuration's third_parties.appsflyer is active.
 * The dev key is read from the application's meta-data [DEV_KEY_META_DATA].
 */
@Singleton
class AppsFlyerServiceImpl @Inject constructor(
    private val context: Context,
    private val confManager: ConfManager<Conf>,
    private val oneLinkChecker: OneLinkChecker,
) : AdConfigProvider {

    /**
     * A getter, so the SDK singleton is fetched on each access and no reference is held.
     */
    private val appsFlyer: AppsFlyerLib get() = AppsFlyerLib.getInstance()

    /** True once the SDK was initialised by [start]. */
    @Volatile
    private var initialized = false

    override fun start(listener: AttributionListener, schemeManager: SchemeManager) {
        // The comparison with true makes a missing thirdParties, a missing appsFlyer or a null
        // active flag all count as inactive.
        if (confManager.getCurrentConf().thirdParties?.appsFlyer?.active != true) {
            Logger.info("AppsFlyer is not active.")
            listener.onDataLoaded(ServiceState.ERROR)
            return
        }
        val devKey = getDevKey()
        // An empty key is rejected like a missing one, and the listener gets ERROR without ever
        // getting STARTING.
        if (devKey.isNullOrEmpty()) {
            Logger.error("No AppsFlyer dev key in the application meta-data $DEV_KEY_META_DATA.")
            listener.onDataLoaded(ServiceState.ERROR)
            return
        }
        // STARTING is sent before init; the start callback later sends STARTED or ERROR.
        listener.onDataLoaded(ServiceState.STARTING)
        // Kotlin delegation sends every conversion callback to the listener unchanged, except
        // onAppOpenAttribution, which is overridden below.
        val conversionListener = object : AppsFlyerConversionListener by listener {
            // An app open through an attribution link opens its deep link
            override fun onAppOpenAttribution(attributionData: Map<String, String>) {
                // The deep link is handed to schemeManager before the listener hears of the
                // attribution; data without that key skips this step.
                attributionData[DEEP_LINK_KEY]?.let { schemeManager.handle(Uri.parse(it), null) }
                listener.onAppOpenAttribution(attributionData)
            }
        }
        appsFlyer.init(devKey, conversionListener, context)
        // The flag is set before the start result is known, so the guarded methods run even if
        // start then reports an error.
        initialized = true
        appsFlyer.start(context, devKey, object : AppsFlyerRequestListener {
            override fun onSuccess() = listener.onDataLoaded(ServiceState.STARTED)

            override fun onError(code: Int, error: String) {
                Logger.error("AppsFlyer start failed ($code): $error")
                listener.onDataLoaded(ServiceState.ERROR)
            }
        })
    }

    override fun start(activity: Activity) {
        // Without this guard, an activity start that comes before the configured start would reach
        // an uninitialised SDK.
        if (initialized) {
            appsFlyer.start(activity)
        }
    }

    override fun handleIntent(activity: Activity, intent: Intent?, isNewIntent: Boolean) {
        // Before initialisation, or without an intent, there is nothing to hand to the SDK.
        if (!initialized || intent == null) return
        // The SDK reads the activity's intent: set it when the activity has not done so yet
        if (isNewIntent) {
            activity.intent = intent
        }
        // An intent without a data URI stops here, and only URIs that oneLinkChecker accepts go to
        // the SDK's deep linking.
        val uri = intent.data ?: return
        if (oneLinkChecker.isOneLinkUri(uri)) {
            appsFlyer.performOnDeepLinking(intent, activity)
        }
    }

    override fun setUserId(userId: String?) {
        appsFlyer.setCustomerUserId(userId)
    }

    override fun setPushToken(token: String) {
        appsFlyer.updateServerUninstallToken(context, token)
    }

    /**
     * Null until start has initialised the SDK.
     */
    override fun getAppsFlyerId(): String? = if (initialized) appsFlyer.getAppsFlyerUID(context) else null

    override fun logEvent(name: String, data: Map<String, Any>) {
        if (initialized) {
            appsFlyer.logEvent(context, name, data)
        }
    }

    /** Logs a purchase of [sku]; [revenue] is in micros of [currency], as the store gives it. */
    override fun logPurchase(sku: String, orderId: String, token: String, currency: String, revenue: Long) {
        // The revenue is converted from micros to units, for example 4_990_000 / 1_000_000.0 =
        // 4.99. Because this goes through logEvent, nothing is logged before initialisation.
        logEvent(
            PURCHASE_EVENT,
            mapOf(
                CONTENT_ID to sku,
                ORDER_ID to orderId,
                RECEIPT_ID to token,
                CURRENCY to currency,
                REVENUE to revenue / MICROS_PER_UNIT,
            )
        )
    }

    /**
     * Returns null when the package is not found (the exception is logged), when there is no
     * meta-data bundle, or when the key is absent.
     */
    private fun getDevKey(): String? = try {
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString(DEV_KEY_META_DATA)
    } catch (e: PackageManager.NameNotFoundException) {
        Logger.exception(e)
        null
    }

    companion object {
        private const val DEV_KEY_META_DATA = "appsflyer_dev_key"

        /** Deep link carried by the attribution data of an AppsFlyer link. */
        private const val DEEP_LINK_KEY = "af_dp"

        // AppsFlyer's in-app event and parameter names
        private const val PURCHASE_EVENT = "af_purchase"
        private const val CONTENT_ID = "af_content_id"
        private const val ORDER_ID = "af_order_id"
        private const val RECEIPT_ID = "af_receipt_id"
        private const val CURRENCY = "af_currency"
        private const val REVENUE = "af_revenue"

        /**
         * A Double, so the division keeps fractions instead of truncating to whole units.
         */
        private const val MICROS_PER_UNIT = 1_000_000.0
    }
}
