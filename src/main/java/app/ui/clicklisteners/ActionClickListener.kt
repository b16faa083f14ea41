/*
 * One click listener class serves six target types. The caller pairs a target object with a kind
 * constant, and onClick casts the target to the type that kind expects and runs the matching
 * action. Keeping each pair consistent is up to the caller, because a target of the wrong type
 * throws ClassCastException when clicked. Kinds 0 to 4 each have their own branch.
 * KIND_HYBRIDHEADER_BACK, and any other value, falls through to the final branch.
 */
package app.ui.clicklisteners

import android.view.View
import androidx.lifecycle.viewModelScope
import com.pspdfkit.ui.redaction.RedactionView
import com.ixtazo.twipe_sdk.old.ui.hybrid.TWHeaderPhoneDropdownFragment
import app.source.TrackingEvent
import app.source.PtvItems
import app.deeplink.NavigationMode
import app.reader.root.ReaderRootFragment
import app.account.ui.ProfileFragment
import account.signin.SignUpFragment2
import editorial.pager.TabPagerFragment
import ui.reader.HybridReaderFragment
import app.account.AccountEvent
import extensions.toInvisible
import extensions.show
import kotlinx.coroutines.launch
import android.view.View.OnClickListener

/**
 * [OnClickListener] that dispatches the click on the captured [target]
 * according to [kind].
 *
 * The companion object holds a `KIND_*` constant per target type.
 */
class ActionClickListener(
        private val target: Any,
        private val kind: Int
) : OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            KIND_ACTION_HANDLER_TOGGLE_BAR -> (target as ActionHandler).toggleAllActionsBar()

            KIND_REDACTION_TOGGLE_PREVIEW -> {
                // Inverts rv.i and calls c(). It then passes the new value of i to e's
                // onPreviewModeChanged, but only when e is set.
                val rv = target as RedactionView
                rv.i = !rv.i
                rv.c()
                rv.e?.onPreviewModeChanged(rv.i)
            }

            KIND_SIGNUP_CREATE_YES -> {
                val frag = target as SignUpFragment2
                // The yes button is disabled before any work starts, so it cannot fire a second
                // request. progressCreateAccountNo is then shown in place of
                // buttonCreateAccountNo.
                frag.buttonCreateAccountYes?.isEnabled = false
                frag.buttonCreateAccountNo?.toInvisible()
                frag.progressCreateAccountNo?.show()

                frag.viewModel?.apply {
                    // The form values are copied into locals on the click thread. The coroutine
                    // therefore works on this snapshot even if the fragment's fields change
                    // afterwards.
                    val email = frag.createAccountEmail
                    val password = frag.createAccountPassword
                    val newsletter = frag.createAccountWithNews
                    val partners = frag.createAccountWithPartners
                    val source = PtvItems

                    // The back-navigation event is posted before the account request is launched,
                    // so it never waits for createAccount to finish. Nothing in this branch reacts
                    // to the request's result.
                    accountEvents.postValue(AccountEvent.NavigateBackEvent)
                    viewModelScope.launch(dispatcher) {
                        createAccount(email, password, newsletter, partners, source)
                    }
                }
            }

            KIND_PROFILE_OPEN_SIGN_UP -> {
                val profile = target as ProfileFragment
                profile.appNavigator.openSettings(NavigationMode.STANDALONE, TrackingEvent)
            }

            KIND_TABPAGER_OPEN_AUTH -> {
                val frag = target as TabPagerFragment
                frag.appNavigator.showLogin(null, null, null, false)
            }

            else -> {
                val frag = target as TWHeaderPhoneDropdownFragment
                // This is a nullable cast. A missing parent gives null and skips handleBack, but a
                // non-null parent of any other type throws.
                val readerFrag = frag.parentFragment as HybridReaderFragment?
                val s4f = readerFrag?.parentFragment
                // Back is handled only when the reader fragment's own parent is a
                // ReaderRootFragment; in every other case the click does nothing.
                if (s4f is ReaderRootFragment) {
                    s4f.handleBack()
                }
            }
        }
    }

    companion object {
        /** Use for ActionHandler.toggleAllActionsBar() */
        internal const val KIND_ACTION_HANDLER_TOGGLE_BAR = 0

        /** Use for RedactionView preview mode toggle */
        internal const val KIND_REDACTION_TOGGLE_PREVIEW = 1

        internal const val KIND_SIGNUP_CREATE_YES = 2

        internal const val KIND_PROFILE_OPEN_SIGN_UP = 3

        internal const val KIND_TABPAGER_OPEN_AUTH = 4

        /** Use for hybrid reader header back button */
        internal const val KIND_HYBRIDHEADER_BACK = 5
    }
}
