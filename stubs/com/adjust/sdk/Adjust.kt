// Stand-in for the Adjust SDK (com.adjust.sdk:adjust-android, not served by Maven Central), written from the app's calls:
// the old version's Firebase service hands it the push token. It keeps the last token in memory and sends nothing.
package com.adjust.sdk

import android.content.Context

object Adjust {

    @Volatile
    private var pushToken: String? = null

    @JvmStatic
    fun setPushToken(token: String, context: Context) {
        pushToken = token
    }
}
