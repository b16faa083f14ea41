/*
 * Receives Batch in-app message events. A ready message is left to Batch to display only while the
 * current activity is MainActivity; otherwise it is reported as handled. Closed and shown events
 * are only logged.
 */
package app.push

import app.deeplink.AppNavigator
import app.navigation.ReaderNavigator
import com.batch.android.Batch
import com.batch.android.BatchInAppMessage
import logging.Logger

class MessagingLifecycleListener(
    messagingHelper: BatchMessagingManager,
    val appNavigator: AppNavigator
) : Batch.Messaging.LifecycleListener2 {

    /**
     * Typed as ReaderNavigator, so only that interface, here canHandle, is used.
     */
    val messagingHelper: ReaderNavigator = messagingHelper

    override fun onBatchInAppMessageReady(inAppMessage: BatchInAppMessage): Boolean {
        Logger.logDebug("Batch: LifecycleListener2.onBatchMessageReady ${inAppMessage.content}")
        val activity = appNavigator.activityReference.get()

        // On MainActivity canHandle is true, so false is returned and Batch displays the message.
        // Another activity, or a cleared or null reference, returns true, and Batch does not show
        // it.
        return !messagingHelper.canHandle(activity)
    }

    override fun onBatchMessageClosed(message: String?) {
        Logger.logDebug("Batch: LifecycleListener2.onBatchMessageClosed=$message")
    }

    override fun onBatchMessageShown(message: String?) {
        Logger.logDebug("Batch: LifecycleListener2.onBatchMessageShown=$message")
    }
}
