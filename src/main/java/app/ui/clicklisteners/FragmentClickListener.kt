package app.ui.clicklisteners

import android.view.View
import androidx.fragment.app.Fragment
import app.source.TrackingEvent
import app.deeplink.NavigationMode
import account.signin.SignInFragment
import app.account.ui.ProfileFragment
import android.view.View.OnClickListener

/**
 * Generic [OnClickListener] that forwards the click to a captured [Fragment]
 * using a [kind] discriminator.
 *
 * The companion object holds a `KIND_*` constant per target type.
 */
class FragmentClickListener(
        private val fragment: Fragment,
        private val kind: Int
) : OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            KIND_ACTION_HANDLER_DISMISS -> (fragment as ActionHandler).dismiss()

            KIND_SIGNIN_OPEN_AUTH -> {
                val frag = (fragment as SignInFragment)
                frag.appNavigator.showLogin(null, null, null, false)
            }

            else -> {
                val frag = fragment as ProfileFragment
                frag.appNavigator.openSsoSignIn(NavigationMode.STANDALONE, TrackingEvent, null, false)
            }
        }
    }

    companion object {
        /** Use for dialogs that need to be dismissed on click */
        const val KIND_ACTION_HANDLER_DISMISS = 0

        internal const val KIND_SIGNIN_OPEN_AUTH = 1

        internal const val KIND_PROFILE_OPEN_AUTH = 2
    }
}
