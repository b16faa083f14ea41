// Stand-in for the Batch SDK, which no registry serves: written from its callers in this project.
package com.batch.android

import android.content.Context
import android.os.Bundle
import androidx.core.app.NotificationCompat

/** Lets the app change the notification Batch builds for a push; by default it is kept as built. */
abstract class BatchNotificationInterceptor {

    open fun getPushNotificationCompatBuilder(
        context: Context,
        defaultBuilder: NotificationCompat.Builder,
        pushIntentExtras: Bundle,
        notificationId: Int
    ): NotificationCompat.Builder = defaultBuilder

    open fun getPushNotificationId(context: Context, defaultId: Int, pushIntentExtras: Bundle): Int = defaultId
}
