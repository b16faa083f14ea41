/*
 * Customizes Batch notifications so tapping one opens MainActivity with the push extras attached.
 * Batch's default builder settings and notification id are otherwise kept.
 */
package app.push

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.batch.android.Batch
import com.batch.android.BatchNotificationInterceptor
import com.fenrabex.fr.MainActivity

class PushNotificationInterceptor : BatchNotificationInterceptor() {
    override fun getPushNotificationCompatBuilder(
        context: Context,
        defaultBuilder: NotificationCompat.Builder,
        pushIntentExtras: Bundle,
        notificationId: Int
    ): NotificationCompat.Builder {

        // Passing the push extras into the pending intent lets openFromIntent and parseUri later
        // read the landing message or deeplink from the launched intent.
        defaultBuilder.setContentIntent(
            Batch.Push.makePendingIntent(
                context,
                Intent(context, MainActivity::class.java),
                pushIntentExtras
            )
        )
        return defaultBuilder
    }

    override fun getPushNotificationId(
        context: Context,
        defaultId: Int,
        pushIntentExtras: Bundle
    ): Int {
        // The id is returned unchanged, so replacing or stacking of notifications follows Batch's
        // default behaviour.
        return defaultId
    }
}
