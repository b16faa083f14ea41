/*
 * Builds the analytics payload for the evening programme screen. It sends the chosen part of the
 * evening, the filter and channel toggles as 0/1 flags, and the c0_2.b result for the date, which
 * is reused in both the name slug and the relative-date field.
 */
package analytics4

import analytics2.ProviderDataSource
import app.ptv.viewmodel.PtvContentType
import com.android.billingclient.api.c0_2
import java.util.Date

/**
 * param event.program_prime_part should get «2eme_partie_soiree» or «1ere_partie_soiree»
 */
class EveningProgramDisplayEvent (
    val filtersEnabled: Boolean,
    val channelsEnabled: Boolean,
    val ptvTab: PtvContentType,
    val date: Date
) : ProviderDataSource() {

    override val providerName: String get() {
        return PROVIDER_NAME
    }

    override fun getProviderData(provider: String): Map<String, Any?> {
        return buildMap {
            // Any tab other than PRIME_TIME_PART_ONE is reported as the second part.
            val partName = if (ptvTab == PtvContentType.PRIME_TIME_PART_ONE) "1ere_partie_soiree" else  "2eme_partie_soiree"

            val slug = c0_2.b(date)

            put("event.program_prime_part", partName)

            put("event.customization", mapOf("filtres" to (if (filtersEnabled) 1 else 0), "chaines" to (if (channelsEnabled) 1 else 0)))

            put("event.name_slug", "programme_tv_${partName}_$slug")

            put("event.relative_date_slug", slug)


        }

    }

    companion object {
        private const val PROVIDER_NAME = "evening_program_display"
    }

}
