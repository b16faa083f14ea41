/*
 * Supplies the analytics fields for showing one channel's programme under PROVIDER_NAME, whatever
 * provider is asked.
 */
package analytics4

import analytics2.ProviderDataSource
import com.android.billingclient.api.c0_2
import extensions.slugify
import java.util.Date
import java.util.Locale

class ChannelProgramDisplayEvent (
    val channelName: String,
    val date: Date
) : ProviderDataSource() {

    override val providerName: String get() {
        return PROVIDER_NAME
    }

    override fun getProviderData(provider: String): Map<String, Any> {
        return buildMap {

            val weekDayFormat = DateFormatter.weekDayFormat
            // Lowercasing with Locale.ROOT keeps the slug the same whatever the device language,
            // such as the Turkish dotless i.
            put("event.name_slug", "programme_tv_" + channelName.lowercase(Locale.ROOT).slugify())

            put("event.relative_date_slug", c0_2.b(date))
        }
    }

    companion object {
        private const val PROVIDER_NAME = "channel_program_display"
    }
}
