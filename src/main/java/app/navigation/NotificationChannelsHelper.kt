/*
 * Builds one channel with the id in defaultChannelId, default importance and a localized name, and
 * registers it with the system notification manager.
 */
package app.navigation

import android.content.Context
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import com.fenrabex.fr.R

/** Creates the notification channel the push notifications are shown in. */
class NotificationChannelsHelper(private val context: Context) {

    val defaultChannelId: String = "default"

    fun createChannels() {
        val channel = NotificationChannelCompat.Builder(defaultChannelId, NotificationManagerCompat.IMPORTANCE_DEFAULT)
            .setName(context.getString(R.string.account_notification))
            .build()
        // Does nothing below Android 8, which has no channels; calling it again with the same id
        // adds no second channel.
        NotificationManagerCompat.from(context).createNotificationChannel(channel)
    }
}
