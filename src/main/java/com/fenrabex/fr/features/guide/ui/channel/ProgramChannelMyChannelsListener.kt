/*
 * On tap, closes the activity's drawer if present, then opens My Channels through the navigator
 * cast to its implementation.
 */
package com.fenrabex.fr.features.guide.ui.channel

import android.view.View
import app.deeplink.NavigationControllerImpl as AppNavigatorImpl

class ProgramChannelMyChannelsListener(private val activity: ProgramChannelActivity) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        activity.drawerLayout?.closeDrawers()
        (activity.appNavigator as AppNavigatorImpl).openMyChannels()
    }
}
