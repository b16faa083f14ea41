package com.batch.android.handlers

import android.view.View
import app.account.ui.ProfileFragment

// Click listener of the profile screen's "rate the app" item; [a] selects the action run on [b] (1: the only one any file uses).
class ClickCallback(@JvmField val b: Any, @JvmField val a: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (a) {
            1 -> (b as ProfileFragment).appNavigator.openAppStoreRating()
        }
    }
}
