/*
 * Five click actions keyed by code. Two forward the view to static helpers, one records a
 * forgot-password display event and then navigates, one dismisses a Snackbar, and any other code
 * navigates back from a TabWebViewFragment.
 */
package com.batch.android.f0

import android.view.View
import account.signin.SignInFragment
import analytics4.ForgotPasswordDisplayEvent
import com.google.android.material.snackbar.Snackbar
import com.pspdfkit.internal.ui.dialog.signatures.k_2
import app.source.ContentType
import app.navigation.toolbar.TabWebViewFragment
import fragment.visibility.TagAnalyticsEvent

class SnackbarDismissClickListener(
    val target: Any,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> c_2.b(target as c_2, view)
            1 -> k_2.b(target as k_2, view)
            2 -> {
                target as SignInFragment
                // The display event is tracked before navigating. It is skipped when viewModel is
                // null, but navigation still happens.
                target.viewModel?.trackTagEvent(
                    TagAnalyticsEvent(
                        ForgotPasswordDisplayEvent(),
                        ContentType
                    )
                )
                target.appNavigator.forgotPassword2(ContentType)
            }
            3 -> {
                target as Snackbar
                target.dismiss()
            }
            else -> {
                target as TabWebViewFragment
                target.appNavigator.navigateBack()
            }
        }
    }
}
