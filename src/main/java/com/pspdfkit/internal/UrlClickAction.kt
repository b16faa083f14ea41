package com.pspdfkit.internal

import android.view.View
import app.account.ui.ProfileFragment
import webview.BrowserType

// Click listener opening [c] from the profile screen's "personal data" item; [a] selects the action run on [b] (2: the only one any file uses).
class UrlClickAction(@JvmField val a: Int, @JvmField val b: Any, @JvmField val c: String) : View.OnClickListener {
    override fun onClick(view: View) {
        when (a) {
            2 -> (b as ProfileFragment).appNavigator.openUrl2(c, BrowserType.CUSTOM_BROWSER, false)
        }
    }
}
