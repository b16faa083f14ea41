package com.fenrabex.fr.core.navigation

import android.app.Activity
import android.content.Intent
import android.net.Uri

// Written from its callers (the old version's screens, which cast their AppNavigator to it): opens what they ask for
// from [activity].
open class AppNavigatorImpl(private val activity: Activity) {

    /** Opens [url] outside the app (the update URL of the forced-update popup). */
    fun openUrl(url: String?) {
        if (url != null) activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
