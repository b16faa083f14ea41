package app.navigation

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** Tells whether the user lets the app show notifications. */
class NotificationSettingsHelperImpl(private val context: Context) : AvailabilityChecker {

    override fun isAvailable(): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()
}
