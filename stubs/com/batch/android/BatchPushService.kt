// Stand-in for the Batch SDK, which no registry serves: Batch's receiver of Firebase messages (declared for
// com.google.firebase.MESSAGING_EVENT as the SDK's manifest declares it). A Batch push (its data holds "com.batch") is
// shown as a notification built as Batch builds it: title and text from the push, the app's small icon, channel and
// interceptor, and the intent of Batch.Push.makePendingIntent with the push's data to open the app.
package com.batch.android

import android.app.NotificationManager
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class BatchPushService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        if (Batch.config == null || !message.data.containsKey("com.batch")) return
        val extras = Bundle().apply { message.data.forEach { (key, value) -> putString(key, value) } }
        val interceptor = Batch.Push.notificationInterceptor
        val id = interceptor?.getPushNotificationId(this, message.data.hashCode(), extras) ?: message.data.hashCode()
        val launch = packageManager.getLaunchIntentForPackage(packageName) ?: return
        val builder = NotificationCompat.Builder(this, Batch.Push.getChannelsManager().channelIdOverride ?: "default")
            .setSmallIcon(Batch.Push.smallIconResourceId)
            .setContentTitle(message.data["title"])
            .setContentText(message.data["msg"])
            .setAutoCancel(true)
            .setContentIntent(Batch.Push.makePendingIntent(this, launch, extras))
        val notification = (interceptor?.getPushNotificationCompatBuilder(this, builder, extras, id) ?: builder).build()
        getSystemService(NotificationManager::class.java).notify(id, notification)
    }
}
