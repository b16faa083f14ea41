/*
 * Extends Batch's activity lifecycle helper so in-app messages only surface on MainActivity:
 * do-not-disturb is switched on for every other activity at creation and at resume. When a
 * FragmentActivity resumes while Batch is active, one pending message is popped and passed to the
 * manager's showInAppMessage, which applies its own activity check.
 */
package app.push

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.batch.android.Batch
import com.batch.android.BatchActivityLifecycleHelper
import com.fenrabex.fr.MainActivity
import javax.inject.Inject

class MessagingActivityLifecycleCallbacks @Inject constructor(
    val messagingHelper: BatchMessagingManager
) : BatchActivityLifecycleHelper() {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // The super call comes first so Batch's own lifecycle tracking runs before do-not-disturb
        // is changed.
        super.onActivityCreated(activity, savedInstanceState)

        // Prevent in-app message from auto showing
        Batch.Messaging.setDoNotDisturbEnabled(activity !is MainActivity)
    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)

        // Prevent in-app message from auto showing
        Batch.Messaging.setDoNotDisturbEnabled(activity !is MainActivity)

        // Show a pending in-app message on the resumed activity
        if (activity is FragmentActivity) {
            // Only one pending message is popped per resume.
            if (messagingHelper.isBatchActive() && Batch.Messaging.hasPendingMessage()) {
                val message = Batch.Messaging.popPendingMessage()
                if (message != null) {
                    messagingHelper.showInAppMessage(activity, message)
                }
            }
        }
    }
}
