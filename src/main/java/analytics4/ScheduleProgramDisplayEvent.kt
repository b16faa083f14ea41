/*
 * Builds the analytics payload for the by-hour programme screen. The c0_2.b result for the date
 * and the joined start and end hours feed both the name slug and their own fields, with the filter
 * and channel toggles sent as 0/1 flags and the weekday taken from DateFormatter.
 */
package analytics4

import analytics2.ProviderDataSource
import com.android.billingclient.api.c0_2
import java.util.Date

class ScheduleProgramDisplayEvent(
    val startHour: String, val endHour: String,
    val filtersEnabled: Boolean,
    val channelsEnabled: Boolean,
    val date: Date ) : ProviderDataSource() {

    override val providerName: String get() {
        return PROVIDER_NAME
    }

    override fun getProviderData(provider: String): Map<String, Any?> {
        val slug = c0_2.b(date)
        // The hours are joined as given, so "18" and "21" give "18_21".
        val dividerSlug = "${startHour}_${endHour}"
        return buildMap {
            put("event.name_slug", "programme_tv_par_horaire_${slug}_$dividerSlug")
            val filtersFlag = if (filtersEnabled) 1 else 0
            put(
                "event.customization", mapOf(
                    "filtres" to filtersFlag,
                    "chaines" to (if (channelsEnabled) 1 else 0),
                )
            )
            put("event.relative_date_slug", slug)
            put("event.has_active_filters", filtersFlag != 0)
            put("event.program_date_weekday", DateFormatter.formatWeekDay(date))
            put("event.hour_range", dividerSlug)
        }
    }

    companion object {
        private const val PROVIDER_NAME = "by_schedule_program_display"
    }

}
