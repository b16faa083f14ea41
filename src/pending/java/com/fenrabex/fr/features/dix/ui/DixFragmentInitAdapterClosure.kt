/*
 * Routes clicks from DixAdapter to MainActivity navigation through the fragment's listener. Each
 * callback casts listener to MainActivity?, so a null listener turns the call into a no-op, while
 * the listener must otherwise be a MainActivity for the cast to succeed.
 */
package com.fenrabex.fr.features.dix.ui

import android.net.Uri

import analytics2.AnalyticsParams
import analytics2.ActionEvent
import app.client.main.features.dix.ui.DixFragment

import com.fenrabex.fr.MainActivity
import com.fenrabex.fr.features.dix.presentation.dix.PassModelView

class DixFragmentInitAdapterClosure(val fragment: DixFragment) : DixAdapter.OnClickListener {
    override fun onMenuClick() {
        (fragment.listener as MainActivity?)?.openMenu()
    }

    override fun onHelpClick() {
        (fragment.listener as MainActivity?)?.openHelp()
    }

    override fun onClick(element: PassModelView, position: Int) {
        // An element without a deeplink produces no navigation.
        element.deeplink?.let {
            (fragment.listener as MainActivity?)?.openDeeplink(it)
        }
    }

    override fun onClickPass(uri: Uri) {
        (fragment.listener as MainActivity?)?.openDeeplink(uri)
    }

    override fun onClick() {
        (fragment.listener as MainActivity?)?.openAccount()
        // The account_open event is tracked even when the listener is null and no account screen
        // opens.
        fragment.analytics.track(ActionEvent("account_open", AnalyticsParams()))
    }

    override fun onClick(elementId: String, position: Int) {
        (fragment.listener as MainActivity?)?.showProgramSelection(elementId, position)
    }
}
