/*
 * Click listener that opens the subscribe flow for one of three owners chosen by integer action;
 * the owner is typed Any and cast per branch, so it must match the action or the click throws
 * ClassCastException.
 */
package account.signin

import android.view.View
import com.fenrabex.fr.utils.view.TlrToolbar
import analytics4.WelcomeSubscriptionButtonActionEvent
import source.PtvScreenState

class SignupClickListener(
    owner: Any,
    action: Int,
) : View.OnClickListener {

    private val target = owner
    private val action = action

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val finalStepFragment = target as SignupFinalStepFragment
                // Only the final-step branch logs the subscription button tap before navigating.
                finalStepFragment.analytics.trackEvent(
                    WelcomeSubscriptionButtonActionEvent(),
                    PtvScreenState.DEFAULT
                )
                finalStepFragment.appNavigator.showSubscribe(null)
            }
            1 -> {
                val subscribeFragment = target as SubscribeNextStepFragment
                subscribeFragment.appNavigator.showSubscribe(null)
            }
            else -> {
                val toolbar = target as TlrToolbar
                toolbar.callback?.onSubscribeClicked()
            }
        }
    }
}
