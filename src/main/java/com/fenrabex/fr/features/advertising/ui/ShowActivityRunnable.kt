package com.fenrabex.fr.features.advertising.ui

import android.view.View

/** Shows the splash activity's content once its ad is shown (written from the Smart splash displayer, its caller). */
class ShowActivityRunnable(val activity: AdvertisingSplashActivity) : Runnable {

    override fun run() {
        activity.findViewById<View>(android.R.id.content).visibility = View.VISIBLE
    }
}
