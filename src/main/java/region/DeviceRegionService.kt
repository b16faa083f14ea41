package region

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale
import javax.inject.Inject

/**
 * The device's region (ISO 3166 country code), read when the app starts: the SIM's country, else the
 * mobile network's, else the locale's.
 */
class DeviceRegionService @Inject constructor(private val context: Context) {

    private var regionCode: String? = null

    fun start() {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        regionCode = listOfNotNull(telephonyManager?.simCountryIso, telephonyManager?.networkCountryIso, Locale.getDefault().country)
            .firstOrNull { it.isNotBlank() }
            ?.uppercase(Locale.ROOT)
    }

    fun getRegionCode(): String? = regionCode
}
