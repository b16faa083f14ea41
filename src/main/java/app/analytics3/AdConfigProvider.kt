package app.analytics3

import android.app.Activity
import android.content.Intent
import app.deeplink.SchemeManager

/** The AppsFlyer service: starts the SDK, tells it the user and push token, logs events and purchases. */
interface AdConfigProvider {

    fun start(activity: Activity)

    fun start(listener: AttributionListener, schemeManager: SchemeManager)

    fun handleIntent(activity: Activity, intent: Intent?, isNewIntent: Boolean)

    fun setUserId(userId: String?)

    fun setPushToken(token: String)

    fun getAppsFlyerId(): String?

    fun logEvent(name: String, data: Map<String, Any>)

    fun logPurchase(sku: String, orderId: String, token: String, currency: String, revenue: Long)

    /** State of the service, told to the [AttributionListener] once its data is loaded. */
    enum class ServiceState {
        STARTING,
        STARTED,
        ERROR,
    }
}
