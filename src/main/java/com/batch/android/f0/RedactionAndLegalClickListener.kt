/*
 * Dispatches three click actions by code. Code 0 forwards the view to a_2, code 1 expands or
 * collapses the RedactionView, and any other code opens the legal notice from ProfileFragment. As
 * in the sibling listeners, target must match the type its code expects, or the cast throws.
 */
package com.batch.android.f0

import android.view.View
import analytics4.LegalNoticeDisplayEvent
import com.pspdfkit.internal.oq
import com.pspdfkit.ui.redaction.RedactionView
import app.account.ui.ProfileFragment
import app.source.TrackingEvent
import fragment.visibility.TagAnalyticsEvent
import webview.BrowserType

class RedactionAndLegalClickListener(
    val target: Any,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> a_2.b(target as a_2, view)
            1 -> {
                target as RedactionView
                // The h flag holds the expanded state. Expanding sets it to true before
                // translationX animates to 0 over 250 ms. The collapse branch hands off to a(true)
                // and does not reset the flag here.
                if (!target.h) {
                    target.f?.onRedactionButtonExpanding()
                    target.h = true
                    target.a.animate().setDuration(250L).translationX(0f).withStartAction(null)
                        .withEndAction(oq(target, 2))
                } else {
                    target.f?.onRedactionButtonCollapsing()
                    target.a(true)
                }
            }
            else -> {
                target as ProfileFragment
                target.confManager.getCurrentConf().application?.urls?.legalNotice?.let { url ->
                    target.appNavigator.openUrl2(url, BrowserType.EXTERNAL_BROWSER, false)

                    // The event is tracked only when a legal notice URL exists, because the call
                    // sits inside the let block. It is also skipped when viewModel is null.
                    target.viewModel?.trackTagEvent(
                        TagAnalyticsEvent(
                            LegalNoticeDisplayEvent(),
                            TrackingEvent
                        )
                    )
                }
            }
        }
    }
}
