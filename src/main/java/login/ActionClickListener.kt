/*
 * Picks one of three click actions by the action code: 0 cancels Google sign-in, 1 finishes the
 * host activity, and any other value notifies the parent of a child fragment.
 */
package login

import account.signin.SubscribeNextStepFragment
import android.view.View
import androidx.fragment.app.Fragment
import fragment.ChildFragment

// Handles the navigation clicks of several fragments, selected by action
internal class ActionClickListener(
    val target: Fragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) { when (action) {
        0 -> {
            // The cast throws ClassCastException if target is not the fragment type that this
            // action code expects.
            with(target as GoogleSignInFragment) {
                (appNavigator).onGoogleSignInCancelled()
            }
        }
        1 -> {
            with(target as SubscribeNextStepFragment) {
                activity?.finish()
            }
        }
        else -> {
            with(target as ChildFragment) {
                (parentListener)?.notifyParentFragment()
            }
        }
    } }
}
