/*
 * Handles clicks for several unrelated screens by switching on the action code and casting target
 * to the type each branch needs. Codes 0 to 5 have their own branches, and any other value casts
 * target to ViewStatusLayout. A wrong pairing of target and action is not caught when the listener
 * is built; it throws ClassCastException on the click.
 */
package com.batch.android.f0

import android.view.View
import account.signin.SignUpFragment2
import app.ui.clicklisteners.ActionHandler
import com.pspdfkit.ui.PdfThumbnailGrid
import com.pspdfkit.ui.redaction.RedactionView
import fr.torralio.editorial.features.article.ViewStatusLayout
import app.account.ui.ProfileFragment
import app.source.PtvItems
import webview.BrowserType

class NavigationClickListener(
    val target: Any,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> a_2.a(target as a_2, view)
            1 -> {
                target as ActionHandler
                target.dismiss()
            }
            2 -> {
                target as PdfThumbnailGrid
                // Handle document editor click
                if (!target.a.get()) {
                    target.c()
                } else {
                    // The saving toolbar handler is passed on only when the h flag is set and a
                    // handler exists. The object from b() is created on the first such click and
                    // reused on later ones.
                    if (target.h && target.documentEditorSavingToolbarHandler != null) {
                        if (target.t == null) {
                            target.t = target.b()
                        }
                        target.t!!.a(target.documentEditorSavingToolbarHandler)
                    }
                }
            }
            3 -> (target as RedactionView).e?.onRedactionsCleared()
            4 -> {
                target as SignUpFragment2
                target.appNavigator.openAccountPairing(PtvItems)
            }
            5 -> {
                target as ProfileFragment
                // If any link in the config chain up to helpUrl is null, nothing opens. Otherwise
                // the URL opens in the internal browser.
                target.confManager.getCurrentConf().thirdParties?.canal?.helpUrl?.let { url ->
                    target.appNavigator.openUrl2(
                        url,
                        BrowserType.INTERNAL_BROWSER,
                        false
                    )
                }
            }
            else -> {
                target as ViewStatusLayout
                // With no listener set, the click does nothing.
                target.listener?.onErrorButtonClick()
            }
        }
    }
}
