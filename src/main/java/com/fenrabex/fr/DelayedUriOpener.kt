/*
 * Waits one second, then opens the activity's launch intent through its messaging helper and hands
 * the stored URI to its scheme manager.
 */
package com.fenrabex.fr

import android.net.Uri
import kotlinx.coroutines.delay

class DelayedUriOpener(private val mainActivity: MainActivity, private val uri: Uri?) {
    suspend fun openDelayed() {
        delay(1000)
        mainActivity.messagingHelper.openFromIntent(mainActivity, mainActivity.intent)
        mainActivity.schemeManager.handle(uri, null)
    }

}
