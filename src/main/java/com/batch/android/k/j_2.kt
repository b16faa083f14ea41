/*
 * Routes a click to one of five actions chosen by the integer code given at construction, casting
 * the stored target to the type that branch needs. Codes above 3 all reach the lightbox branch,
 * which moves the pager back by one page.
 */
package com.batch.android.k

import android.view.View
import account.signin.SignUpFragment
import app.account.ui.ProfileFragment
import app.lightbox.ArticleLightBoxFragment
import app.source.TrackingEvent
import analytics4.FaqDisplayEvent
import com.pspdfkit.ui.inspector.views.w_2
import fragment.visibility.TagAnalyticsEvent

// Click listener shared by several screens; [a] selects the action run on [b].
class j_2(@JvmField val b: Any, @JvmField val a: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (a) {
            0 -> d_2.f(b as d_2, view)
            1 -> {
                val toggle = b as w_2
                // Requests the opposite of b's current checked state, and passes true as the
                // second argument.
                toggle.a(!toggle.b.isChecked, true)
            }
            2 -> {
                val fragment = b as SignUpFragment
                // A missing snackbar makes this a no-op, and the form is submitted in every case.
                fragment.snackbar?.dismiss()
                fragment.submitForm()
            }
            3 -> {
                val fragment = b as ProfileFragment
                fragment.appNavigator.openFaq()
                // Runs after the FAQ has opened, and only when viewModel is non-null.
                fragment.viewModel?.trackTagEvent(TagAnalyticsEvent(FaqDisplayEvent(), TrackingEvent.DISPLAY))
            }
            else -> {
                val fragment = b as ArticleLightBoxFragment
                val current = fragment.binding.viewPager.currentItem
                // Guards the first page. From item 2 the pager moves to 1, and on item 0 the click
                // does nothing.
                if (current > 0) {
                    fragment.binding.viewPager.currentItem = current - 1
                }
            }
        }
    }
}
