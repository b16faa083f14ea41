package com.fenrabex.fr.features.account.ui.notifications

import androidx.fragment.app.Fragment
import webview.BrowserType as BrowserMode

// Written from its caller (the old AccountActivity, which implements its interface): the notification settings screen.
class NotificationsFragment : Fragment() {
    interface NotificationsFragmentInterface {
        fun openUrl(url: String, mode: BrowserMode)
    }
}
