package com.pspdfkit.internal

import android.view.View
import app.account.ui.ProfileFragment
import app.source.TrackingEvent

// Click listener of the profile screen's "manage cookies" item; [a] selects the action run on [b] (4: the only one any file uses).
class ItemClickAction(@JvmField val b: Any, @JvmField val a: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (a) {
            4 -> {
                val fragment = b as ProfileFragment
                fragment.cmpDisplayHelper.showParameters(fragment.requireActivity(), TrackingEvent.DISPLAY)
            }
        }
    }
}
