/*
 * Builds the analytics payload for the current-programme screen from the filter and channel
 * toggles and the weekday of the programme date.
 */
package analytics4

import analytics2.ProviderDataSource
import java.util.Date

class NowProgramDisplayEvent(
    val filtersEnabled: Boolean,
    val channelsEnabled: Boolean,
    val programDate: Date,
) : ProviderDataSource() {

    override val providerName: String get() {
        return PROVIDER_NAME
    }

    override fun getProviderData(provider: String): Map<String, Any?> {
        return buildMap {
            val filtersFlag = if (filtersEnabled) 1 else 0
            put("event.customization", mapOf("filtres" to filtersFlag, "chaines" to (if (channelsEnabled) 1 else 0)))

            // Sends the same filters toggle as a boolean, next to its 0/1 flag in
            // event.customization.
            put("event.has_active_filters", filtersFlag != 0)
            // French lowercase weekday, so a Monday gives "lundi".
            put("event.program_date_weekday", DateFormatter.formatWeekDay(programDate))
        }

    }

    companion object {
        private const val PROVIDER_NAME = "now_program_display"
    }

}
