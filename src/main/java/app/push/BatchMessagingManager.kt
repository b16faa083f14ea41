/*
 * Connects the Batch push and in-app messaging SDK to the app, with every entry point except
 * canHandle gated on the remote configuration's batch active flag. initApp must run first. It
 * creates notification channels, configures Batch and installs the activity callbacks,
 * notification interceptor and lifecycle listener, each of which calls back into this class.
 * Incoming intents are then parsed either for a landing message to show or for a deeplink to copy
 * into the intent. showInAppMessage picks fragment, banner or default display by message format,
 * and only on MainActivity.
 */
package app.push

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.deeplink.AppNavigator
import app.navigation.NotificationChannelsHelper
import app.navigation.ReaderNavigator
import com.batch.android.Batch
import com.batch.android.BatchMessage
import com.batch.android.BatchMessagingException
import com.batch.android.BatchPushPayload
import com.batch.android.Config
import com.fenrabex.fr.MainActivity
import com.fenrabex.fr.R
import com.fenrabex.fr.features.configuration.model.Conf
import crash.CrashReporter
import fr.torralio.configuration.ConfManager
import javax.inject.Inject
import logging.Logger

class BatchMessagingManager @Inject constructor(
    val channelsHelper: NotificationChannelsHelper,
    val confManager: ConfManager<Conf>,
    val appNavigator: AppNavigator
) : ReaderNavigator {

    val notificationInterceptor by lazy { PushNotificationInterceptor() }
    /**
     * The listener is created on first use in initApp and is handed this manager so it can ask
     * canHandle when Batch reports a ready message.
     */
    val lifecycleListener by lazy { MessagingLifecycleListener(this, appNavigator) }

    override fun initApp(application: Application) {
        if (isBatchActive()) {
            try {
                // A failure while creating channels is only reported, so the rest of the Batch
                // setup still runs.
                channelsHelper.createChannels()
            } catch (exception: Exception) {
                CrashReporter.recordException(exception)
            }
            Batch.setConfig(
                (Config("YOUR_BATCH_API_KEY"))
            )

            // With automatic mode off, landing messages carried by pushes are shown by
            // openFromIntent through showInAppMessage.
            Batch.Messaging.setAutomaticMode(false)

            // These callbacks toggle do-not-disturb and may show a pending message on each
            // activity create and resume.
            application.registerActivityLifecycleCallbacks(MessagingActivityLifecycleCallbacks(this))

            // Every Batch notification is routed to the default channel created above.
            Batch.Push.getChannelsManager().setChannelIdOverride(channelsHelper.defaultChannelId)
            Batch.Push.setNotificationInterceptor(notificationInterceptor)
            Batch.Push.setSmallIconResourceId(R.drawable.ic_notification)

            Batch.Messaging.setLifecycleListener(lifecycleListener)
            Batch.Messaging.setShowForegroundLandings(true)
        }
    }

    override fun openFromIntent(activity: FragmentActivity, intent: Intent?) {
        if (!isBatchActive()) return

        // A null intent or one without extras does nothing. A payload that fails to parse is
        // logged, and no message is shown.
        intent?.extras?.let { extras ->
            try {
                // Parse from the intent bundle
                val pushPayload = BatchPushPayload.payloadFromBundle(extras)
                if (pushPayload != null && pushPayload.hasLandingMessage()) {
                    // Display an in-app message, as it was sent
                    showInAppMessage(activity, pushPayload.landingMessage)
                }
            } catch (e: BatchPushPayload.ParsingException) {
                Logger.logError(e)
            }
        }
    }

    override fun canHandle(activity: Activity?): Boolean {
        return activity is MainActivity
    }

    /**
     * The push deeplink is returned as a Uri and also stored as the intent's data, so later
     * handling of the same intent sees it. An inactive Batch, missing extras, a push without a
     * deeplink or a parse failure all return null.
     */
    override fun parseUri(intent: Intent?): Uri? {
        if (intent != null) {
            try {
                if (isBatchActive()) {
                    intent.extras?.let { extras ->
                        val pushPayload = BatchPushPayload.payloadFromBundle(extras)

                        if (pushPayload != null) {
                            if (pushPayload.hasDeeplink()) {
                                return Uri.parse(pushPayload.deeplink).also {
                                    intent.data = it
                                }
                            }
                        }
                    }
                }
            } catch (e: BatchPushPayload.ParsingException) {
                Logger.logError(e, "Error while parsing Batch push payload")
            } catch (e: Throwable) {
                // Any other failure while reading the push payload is ignored
            }
        }

        return null
    }

    override fun launch(activity: Activity, intent: Intent?) {
        if (isBatchActive()) {
            // Forwards the new intent so Batch can process a push opened on an already running
            // activity.
            Batch.onNewIntent(activity, intent)
        }
    }

    override fun finishActivity(context: Activity) {
        if (!isBatchActive()) return
        Batch.Push.requestNotificationPermission(context)
    }

    /**
     * A missing thirdParties or batch section counts as inactive. The configuration is read on
     * every call, so a changed flag affects the next call.
     */
    fun isBatchActive() = confManager.getCurrentConf().thirdParties?.batch?.active ?: false

    fun showInAppMessage(activity: FragmentActivity, message: BatchMessage) {
        // Any activity other than MainActivity is silently ignored, which matches canHandle.
        if (!isBatchActive() || activity !is MainActivity) return
        try {
            // A FULLSCREEN message becomes a fragment tagged batch-landing on the support fragment
            // manager, and a BANNER is attached to the activity. Any other format goes through
            // Batch's generic show. Display failures are only logged.
            when (message.format) {
                BatchMessage.Format.FULLSCREEN -> {
                    val fragment = Batch.Messaging.loadFragment(activity, message)
                    fragment.show(activity.supportFragmentManager, "batch-landing")
                }
                BatchMessage.Format.BANNER -> {
                    val banner = Batch.Messaging.loadBanner(activity, message)
                    banner.show(activity)
                }
                else -> Batch.Messaging.show(activity, message)
            }
        } catch (e: BatchMessagingException) {
            Logger.logError(e, "Could not display Batch in-app message.")
        }
    }
}
