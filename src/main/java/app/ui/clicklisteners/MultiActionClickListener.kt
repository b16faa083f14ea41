/*
 * A second kind-dispatched click listener with its own numbering. Kinds 0 to 2 cast the target to
 * ActionHandler, RedactionView or SignUpFragment2. KIND_PROFILE_OPEN_LICENSES, like any unknown
 * value, reaches the final ProfileFragment branch. A target whose type does not match its kind
 * throws ClassCastException on click.
 */
package app.ui.clicklisteners

import android.content.Intent
import android.view.View
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.pspdfkit.ui.redaction.RedactionView
import com.fenrabex.fr.R
import app.source.TrackingEvent
import analytics4.OpenSourceLicensesDisplayEvent
import account.signin.SignUpFragment2
import app.account.ui.ProfileFragment
import fragment.visibility.TagAnalyticsEvent
import android.view.View.OnClickListener

/**
 * [OnClickListener] that dispatches the click on the captured [target]
 * according to [kind].
 */
class MultiActionClickListener(
        private val target: Any,
        private val kind: Int
) : OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            KIND_ACTION_HANDLER_TOGGLE_BAR -> (target as ActionHandler).toggleAllActionsBar()
            KIND_REDACTION_APPLY -> {
                val rv = target as RedactionView
                // Calls onRedactionsApplied on e only when e is set; nothing else on the view is
                // touched.
                rv.e?.onRedactionsApplied()
            }
            KIND_SIGNUP_OPEN_SIGN_IN -> {
                val frag = target as SignUpFragment2
                frag.appNavigator.showLogin(null, null, null, false)
            }
            else -> {
                val profile = target as ProfileFragment
                // The licenses activity is started first and its title is set afterwards through
                // the static setter. The display event is tracked only when the fragment's
                // viewModel is non-null.
                profile.startActivity(Intent(profile.context, OssLicensesMenuActivity::class.java))
                OssLicensesMenuActivity.setActivityTitle(profile.getString(R.string.oss_license_title))
                profile.viewModel?.trackTagEvent(TagAnalyticsEvent(OpenSourceLicensesDisplayEvent(), TrackingEvent))
            }
        }
    }

    companion object {
        /**
         * These values overlap ActionClickListener's constants but select different actions. A
         * kind must therefore be used with the listener whose companion defines it.
         */
        internal const val KIND_ACTION_HANDLER_TOGGLE_BAR = 0
        internal const val KIND_REDACTION_APPLY = 1
        internal const val KIND_SIGNUP_OPEN_SIGN_IN = 2
        internal const val KIND_PROFILE_OPEN_LICENSES = 3
    }
}
