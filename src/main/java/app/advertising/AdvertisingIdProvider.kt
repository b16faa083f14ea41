/*
 * Fetches the device advertising id once, on a background coroutine started at construction, and
 * exposes it through get(). Until that lookup finishes, or when ad tracking is limited or the
 * lookup throws, get() returns null. Each assignment to the id goes through an observable delegate
 * that passes the old and new values to every registered callback.
 */
package app.advertising

import android.content.Context
import android.os.SystemClock
import logging.Logger
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.lang.ref.WeakReference
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AdvertisingIdProvider(context: Context) : AdvertisingIdSource {

    private var advertisingId: String? by Delegates.observable<String?>(null) { _, old, new ->

        Logger.debug("AdvertisingId will dispatch change to observers")
        // Iterates over a copy so a callback that changes the observer list cannot disturb this
        // loop.
        observers.toMutableList().forEach { observable ->
            observable.invoke(old, new)
        }
    }

    override fun get(): String? = advertisingId

    private val observers = arrayListOf<(old: String?, new: String?) -> Unit>()
    private val contextRef = WeakReference(context)

    init {
        CoroutineScope(Dispatchers.Default).launch {

            try {
                // If the weakly held context has already been collected, the lookup is skipped and
                // the id stays null.
                contextRef.get()?.let {
                    val startTime = SystemClock.elapsedRealtime()
                    val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(it)
                    if (!adInfo.isLimitAdTrackingEnabled) {
                        advertisingId = adInfo.id
                        val spentTime = SystemClock.elapsedRealtime() - startTime
                        Logger.debug("get advertising id info: %s in %d ms", advertisingId, spentTime)
                    }

                }

            } catch (e: Exception) {
                Logger.error(e, "can not get advertising id info")
            }
        }
    }

}
