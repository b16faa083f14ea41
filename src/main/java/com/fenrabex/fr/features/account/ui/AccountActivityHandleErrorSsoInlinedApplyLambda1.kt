/*
 * Reacts to a dialog button press by reading a help URL from the app configuration and passing it,
 * with the account navigator, to the browser opener.
 */
package com.fenrabex.fr.features.account.ui

import android.content.DialogInterface
import webview.BrowserType as BrowserMode
import shared.app.main.di.AppInjector

/**
 * Opens the Canal help page from the configuration in the internal browser.
 */
class AccountActivityHandleErrorSsoInlinedApplyLambda1(
    val activity: AccountActivity,
    url: String
) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface?, id: Int) {
        // If any step of this configuration chain is null, the click has no effect.
        this.activity.confManager.getConfiguration().thirdsParties?.canal?.helpUrl?.let {
            AppInjector.openBrowser(this.activity.accountNavigator, it, BrowserMode.INTERNAL_BROWSER)
        }
    }
}
