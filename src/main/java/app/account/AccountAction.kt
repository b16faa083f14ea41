/*
 * Models the account screen's outgoing actions as a sealed hierarchy. Plain data actions carry
 * navigation flags, while the dispatch actions pair an optional AppNavigator with a command and
 * route it to the matching navigator call. DispatchAction.dispatch maps its two navigation
 * commands onto showLogin and openCreateAccount. ScreenDispatchAction.dispatchResult wraps a
 * sign-in result into a new screen command for openSubscriptionStep. A null navigator turns either
 * dispatch into a no-op, because every navigator call goes through a safe call.
 */
package app.account

import app.deeplink.AppNavigator
import com.fenrabex.fr.features.account.presentation.account.signin.Parameters
import fr.torralio.foundation.navigation.NavigationInfo
import java.io.Serializable

sealed class AccountAction {
    class ToastAction(val url: String?, val replaceBackstack: Boolean) : AccountAction()
    class NavigationAction(val navigationInfo: NavigationInfo?, val clearStack: Boolean): AccountAction()
    class NavigateBackAction(val navigationInfo: NavigationInfo? = null): AccountAction()
    class SsoNavigation(
        val navigationInfo: NavigationInfo? = null,
        val parameters: Parameters.SsoParameters? = null,
        val replaceStack: Boolean
    ) : AccountAction()

    /**
     * The action given at construction picks the branch in dispatchResult, and the result argument
     * only matters when that action is a ScreenResultCommand.
     */
    class ScreenDispatchAction(val navigator: AppNavigator?, val action: ScreenCommand) : AccountAction() {
        sealed class ScreenCommand {
            class ScreenResultCommand(val result: DispatchAction.SignInResult? = null) : ScreenCommand()
            object ScreenDismiss : ScreenCommand()
        }

        sealed class ScreenEvent {
            object ScreenOpened : ScreenEvent()
            object ScreenClosed : ScreenEvent()
        }

        fun dispatchResult(result: DispatchAction.SignInResult?) {
            // The ScreenDismiss branch ignores result entirely and forwards the shared dismiss
            // object.
            when (action) {
                is ScreenCommand.ScreenDismiss -> navigator?.openSubscriptionStep(ScreenCommand.ScreenDismiss)
                is ScreenCommand.ScreenResultCommand -> when (result) {
                    // A null result still reaches the navigator, wrapped as a ScreenResultCommand
                    // with no result, rather than being dropped.
                    null -> navigator?.openSubscriptionStep(ScreenCommand.ScreenResultCommand(null))
                    else -> navigator?.openSubscriptionStep(ScreenCommand.ScreenResultCommand(result))
                }
            }
        }
    }

    class GoogleDispatchAction(val navigator: AppNavigator?, val action: GoogleCommand) : AccountAction() {
        sealed class GoogleResult {
            object GoogleResultNone : GoogleResult()
            object GoogleResultCancelled : GoogleResult()
            object GoogleResultFailed : GoogleResult()

            class GoogleResultSuccess(
                val parameters: Parameters.GoogleParameters,
                val replaceBackstack: Boolean
            ) : GoogleResult()
            class GoogleResultLinked(
                val parameters: Parameters.GoogleParameters,
                val replaceBackstack: Boolean
            ) : GoogleResult()
        }

        sealed class GoogleCommand {
            object GoogleSignInStart : GoogleCommand()
            object GoogleSignInCancel : GoogleCommand()
        }
    }

    class DispatchAction(val navigator : AppNavigator?, val action: NavigationCommand) : AccountAction() {
        sealed class NavigationCommand {
            class OpenPageCommand(
                val url: String? = null,
                val parameters: Parameters? = null,
                val navigationInfo: NavigationInfo? = null,
                val clearStack: Boolean,
            ) : NavigationCommand()

            class OpenSsoCommand(
                val parameters: Parameters? = null,
                val navigationInfo: NavigationInfo? = null,
                val clearStack: Boolean
            ) : NavigationCommand()
        }

        /**
         * Serializable carries over to every subclass, so each non-transient field of
         * SignInSuccess must itself be serializable, including the ErrorEvent. Otherwise Java
         * serialization throws NotSerializableException whenever that field is set. Deserializing
         * SignInCancelled or SignInDismissed yields a new instance, so match them with is rather
         * than ===.
         */
        sealed class SignInResult: Serializable {
            object SignInCancelled: SignInResult()
            class SignInSuccess(
                val title: String? = null,
                val message: String? = null,
                val error: AccountEvent.ErrorEvent? = null,
                val showDialog: Boolean = false,
                val allowRetry: Boolean = false,
                val finished: Boolean = false,
                val email: String? = null,
                val password: String? = null,
                val withNews: Boolean = false,
                val withPartners: Boolean = false,
            ): SignInResult()
            object SignInDismissed: SignInResult()
        }

        /**
         * OpenPageCommand also forwards its url, while OpenSsoCommand has no url and goes to
         * openCreateAccount. Both pass clearStack through unchanged.
         */
        fun dispatch() {
            when (action) {
                is NavigationCommand.OpenPageCommand -> navigator?.showLogin(action.parameters, action.navigationInfo, action.url, action.clearStack)
                is NavigationCommand.OpenSsoCommand -> navigator?.openCreateAccount(action.parameters, action.navigationInfo, action.clearStack)
            }
        }
    }
}
