package com.fenrabex.fr.features.guide.ui.channel

import android.view.View
import i0.n.c.m.i.AppNavigatorImpl

class ProgramChannelMyChannelsListener(private val activity: ProgramChannelActivity) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        activity.drawerLayout?.closeDrawers()
        (activity.appNavigator as AppNavigatorImpl).openMyChannels()
    }
}
