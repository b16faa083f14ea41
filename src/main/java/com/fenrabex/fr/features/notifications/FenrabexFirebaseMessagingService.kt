/*
 * Receives Firebase messaging token updates and hands each new token, with this service as
 * context, to Adjust.
 */
package com.fenrabex.fr.features.notifications

import com.adjust.sdk.Adjust
import com.google.firebase.messaging.FirebaseMessagingService

/**
 * Service to handle the Firebase notifications.
 */
class FenrabexFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        Adjust.setPushToken(token, this)
    }
}
