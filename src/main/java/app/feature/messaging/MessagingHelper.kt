package app.feature.messaging

import android.content.Context

// Written from its caller (the old FenrabexApplication): starts the push messaging.
interface MessagingHelper {
    fun initialize(context: Context)
}
