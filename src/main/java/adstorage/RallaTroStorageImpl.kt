package adstorage

import android.content.SharedPreferences
import app.rallatro.config.RallaTroConfiguration2 as SmartAdConfiguration

/** Stores in [sharedPreferences] when the RallaTro ad screen was last closed. */
class RallaTroStorageImpl(
    private val sharedPreferences: SharedPreferences,
    rallaTroConfiguration: SmartAdConfiguration,
) : RallaTroInterstitialService {

    override fun onAdClosed() {
        sharedPreferences.edit().putLong(LAST_AD_CLOSED_DATE_KEY, System.currentTimeMillis()).apply()
    }

    private companion object {
        const val LAST_AD_CLOSED_DATE_KEY = "last_ad_closed_date"
    }
}
