/*
 * Runs the RallaTro interstitial and records when its screen closes: showInterstitial keeps the
 * caller's callback as pending and starts RallaTroActivity in interstitial mode, and onAdClosed
 * stores the close time on each close but notifies observers and runs the callback only while one
 * is pending.
 */
package adstorage

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import app.rallatro.state.RallaTroMode
import com.fenrabex.fr.features.rallatro.RallaTroActivity
import editorial.AdsObserver
import app.rallatro.config.RallaTroConfiguration2 as SmartAdConfiguration

/** Stores in [sharedPreferences] when the RallaTro ad screen was last closed. */
class RallaTroStorageImpl(
    private val sharedPreferences: SharedPreferences,
    private val rallaTroConfiguration: SmartAdConfiguration,
    private val context: Context,
) : RallaTroInterstitialService {

    private val observers = arrayListOf<AdsObserver>()
    private var pendingInterstitialCallback: (() -> Unit)? = null

    override fun onAdClosed() {
        sharedPreferences.edit().putLong(LAST_AD_CLOSED_DATE_KEY, System.currentTimeMillis()).apply()
        val callback = pendingInterstitialCallback ?: return
        // Cleared before anything runs, so a second close runs nothing and a callback that starts
        // a new interstitial keeps its own pending callback.
        pendingInterstitialCallback = null
        // Iterates a copy so an observer may remove itself while being notified.
        observers.toList().forEach { it() }
        callback()
    }

    override fun addObserver(observer: AdsObserver) {
        observers.add(observer)
    }

    override fun removeObserver(observer: AdsObserver) {
        observers.remove(observer)
    }

    override fun showInterstitial(onDone: () -> Unit) {
        if (rallaTroConfiguration.interstitialConfig() == null) {
            onDone()
            return
        }
        pendingInterstitialCallback = onDone
        // NEW_TASK lets the activity start from a context that is not an Activity; the mode is
        // passed as the enum's ordinal.
        context.startActivity(
            Intent(context, RallaTroActivity::class.java)
                .putExtra("smart_ad_mode", RallaTroMode.INTERSTITIAL.ordinal)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    private companion object {
        const val LAST_AD_CLOSED_DATE_KEY = "last_ad_closed_date"
    }
}
