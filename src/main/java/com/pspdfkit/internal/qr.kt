package com.pspdfkit.internal

import account.signin.SignUpFragment
import android.view.View
import app.lightbox.ArticleLightBoxFragment
import com.fenrabex.fr.features.settingsdev.ui.CopyTokenAction
import com.fenrabex.fr.features.settingsdev.ui.DevSettingsActivity
import webview.BrowserType

// Click listener shared by several screens; [action] selects the action run on [target].
class qr(
    val target: Any,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            3 -> {
                // the sign-up screen's confidentiality text opens the privacy policy
                target as SignUpFragment
                target.confManager.getCurrentConf().application?.urls?.privacyPolicy?.let { url ->
                    target.appNavigator.openUrl2(url, BrowserType.CUSTOM_BROWSER, false)
                }
            }
            4 -> {
                // the dev settings' Piano ID button copies the user's id
                target as DevSettingsActivity
                target.userInfoService.getUserProfile().id?.let { CopyTokenAction(target).invoke(it) }
            }
            5 -> {
                // the dimmed area beside the lightbox closes it
                (target as ArticleLightBoxFragment).finishReading()
            }
        }
    }
}
