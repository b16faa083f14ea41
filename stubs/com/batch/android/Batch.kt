// Stand-in for the Batch SDK, which no registry serves: written from its callers in this project.
package com.batch.android

import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.fragment.app.DialogFragment
import java.util.UUID

/**
 * Keeps in memory what the app tells Batch about its user (identifier, attributes) and the events it tracks;
 * sends nothing to any server.
 */
object Batch {

    private const val TAG = "Batch"

    object User {

        private var installationId: String? = null

        /** The user's identifier, as saved by the last [BatchUserDataEditor.save]. */
        var identifier: String? = null
            private set

        /** The user's attributes, as saved by the last [BatchUserDataEditor.save]. */
        val attributes: MutableMap<String, Any> = LinkedHashMap()

        /** The events tracked, in order. */
        val trackedEvents: MutableList<TrackedEvent> = ArrayList()

        /** The id of this installation, made the first time it is asked for. */
        @Synchronized
        fun getInstallationID(): String? {
            return installationId ?: UUID.randomUUID().toString().also { installationId = it }
        }

        fun editor(): BatchUserDataEditor = BatchUserDataEditor()

        @Synchronized
        fun trackEvent(name: String, label: String?, data: BatchEventData?) {
            trackedEvents.add(TrackedEvent(name, label, data))
            Log.i(TAG, "Event tracked: $name, label: $label, data: $data")
        }

        @Synchronized
        internal fun save(identifier: String?, clearAttributes: Boolean, attributes: Map<String, Any>) {
            this.identifier = identifier
            if (clearAttributes) {
                this.attributes.clear()
            }
            this.attributes.putAll(attributes)
            Log.i(TAG, "User saved: $identifier, attributes: ${this.attributes}")
        }
    }

    /** The configuration given by the app; the stand-in opens no session with it. */
    var config: Config? = null
        private set

    fun setConfig(config: Config) {
        this.config = config
    }

    /** Batch reads its pushes from the intents it is given; no Batch push reaches the stand-in, so there is none to read. */
    fun onNewIntent(activity: Activity, intent: Intent?) {
        Log.i(TAG, "New intent in ${activity.javaClass.simpleName}: $intent")
    }

    /**
     * In-app messages. No message reaches the stand-in (it has no server), so none is pending and none can be shown.
     */
    object Messaging {

        var automaticMode: Boolean = true
            private set
        var showForegroundLandings: Boolean = false
            private set
        var doNotDisturbEnabled: Boolean = false
            private set
        var lifecycleListener: LifecycleListener? = null
            private set

        private var pendingMessage: BatchMessage? = null

        fun setAutomaticMode(automaticMode: Boolean) {
            this.automaticMode = automaticMode
        }

        fun setShowForegroundLandings(show: Boolean) {
            showForegroundLandings = show
        }

        fun setDoNotDisturbEnabled(enabled: Boolean) {
            doNotDisturbEnabled = enabled
        }

        fun setLifecycleListener(listener: LifecycleListener?) {
            lifecycleListener = listener
        }

        @Synchronized
        fun hasPendingMessage(): Boolean = pendingMessage != null

        @Synchronized
        fun popPendingMessage(): BatchMessage? = pendingMessage.also { pendingMessage = null }

        fun loadFragment(context: Context, message: BatchMessage): DialogFragment =
            throw BatchMessagingException("The Batch stand-in cannot display messages")

        fun loadBanner(activity: Activity, message: BatchMessage): BatchBannerView =
            throw BatchMessagingException("The Batch stand-in cannot display messages")

        fun show(context: Context, message: BatchMessage) {
            throw BatchMessagingException("The Batch stand-in cannot display messages")
        }

        /** Told about the in-app messages' life. */
        interface LifecycleListener {
            fun onBatchMessageShown(messageIdentifier: String?)

            fun onBatchMessageClosed(messageIdentifier: String?)
        }

        interface LifecycleListener2 : LifecycleListener {
            /** @return true when the app displays the message itself. */
            fun onBatchInAppMessageReady(message: BatchInAppMessage): Boolean
        }
    }

    /** Pushes: keeps what the app sets for its notifications; no Batch push reaches the stand-in. */
    object Push {

        private val channelsManager = BatchNotificationChannelsManager()

        var notificationInterceptor: BatchNotificationInterceptor? = null
            private set
        var smallIconResourceId: Int = 0
            private set

        fun getChannelsManager(): BatchNotificationChannelsManager = channelsManager

        /** No push reaches the stand-in: there is no token. */
        fun getLastKnownPushToken(): String? = null

        fun setNotificationInterceptor(interceptor: BatchNotificationInterceptor?) {
            notificationInterceptor = interceptor
        }

        fun setSmallIconResourceId(resourceId: Int) {
            smallIconResourceId = resourceId
        }

        /** Asks the user for the notification permission (Android 13 and above), from an activity. */
        fun requestNotificationPermission(context: Context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && context is Activity) {
                ActivityCompat.requestPermissions(context, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 0)
            }
        }

        /** The intent that opens [intent] with the push's [extras] when the notification is tapped. */
        fun makePendingIntent(context: Context, intent: Intent, extras: Bundle): PendingIntent =
            PendingIntent.getActivity(
                context,
                0,
                intent.putExtras(extras),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
    }

    /** An event given to [User.trackEvent]. */
    data class TrackedEvent(val name: String, val label: String?, val data: BatchEventData?)
}
