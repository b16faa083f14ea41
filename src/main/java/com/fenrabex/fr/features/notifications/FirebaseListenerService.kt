/*
 * Reports each refreshed push token to analytics as a PushTokenReceivedEvent through the
 * application component's getWebviewConfig() tracker.
 */
package com.fenrabex.fr.features.notifications

import analytics4.PushTokenReceivedEvent
import com.google.firebase.messaging.FirebaseMessagingService
import com.fenrabex.fr.di.component.ApplicationComponentProvider

class FirebaseListenerService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        (application as? ApplicationComponentProvider)
            ?.component()
            ?.getWebviewConfig()
            ?.trackEvent(PushTokenReceivedEvent(token), null)

    }

}
