/*
 * Ends the advertising splash with a cancelled result when the close button is clicked.
 */
package com.fenrabex.fr.features.advertising.ui

import android.view.View

class CloseButtonClickListener(val activity: AdvertisingSplashActivity) : View.OnClickListener {

    override fun onClick(view : View?) {
        activity.finishWithResult(false)
    }
}
