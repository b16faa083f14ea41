package app.account

import app.deeplink.AppNavigator
import fr.torralio.foundation.navigation.NavigationInfo
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Keeps the state of the account flow between its screens: the navigator and the action it was
 * opened with, and the navigation info of that entry.
 */
@Singleton
class AccountCoordinator @Inject constructor() {

    var navigator: AppNavigator? = null

    /** The action the account flow was opened with. */
    var action: AccountAction? = null

    /** The navigation info the account flow was most recently opened with. */
    var recentNavInfo: NavigationInfo? = null

    /** [onBack] leaves the flow when it is closed. */
    var onBack: (() -> Unit)? = null

    /** Records the flow opened on [navigator] for [action]. */
    fun dispatchNavigation(navigator: AppNavigator, action: AccountAction, onBack: () -> Unit) {
        this.navigator = navigator
        this.action = action
        this.onBack = onBack
        recentNavInfo = when (action) {
            is AccountAction.NavigationAction -> action.navigationInfo
            is AccountAction.NavigateBackAction -> action.navigationInfo
            is AccountAction.SsoNavigation -> action.navigationInfo
            else -> null
        }
        // The sign-in flow opens on its login page
        if (action is AccountAction.SsoNavigation) navigator.showLogin(action.parameters, action.navigationInfo, null, action.replaceStack)
    }

    /**
     * Hands a sign-up [result] on: an error goes back to the form, an account created (a success with no dialog) to the
     * final step, other results to the subscribe step, which reads them.
     */
    fun dispatch(result: AccountAction.DispatchAction.SignInResult) {
        val success = result as? AccountAction.DispatchAction.SignInResult.SignInSuccess
        if (success?.error != null) return navigator?.openCreateAccountError(success.error) ?: Unit
        val command = if (success != null && !success.showDialog) AccountAction.ScreenDispatchAction.ScreenCommand.ScreenDismiss
        else AccountAction.ScreenDispatchAction.ScreenCommand.ScreenResultCommand(result)
        AccountAction.ScreenDispatchAction(navigator, command).dispatchResult(result)
    }

    /** A linked Google account opens the login page, a new one the account creation page, with its parameters; other results leave the flow. */
    fun dispatchGoogle(result: AccountAction.GoogleDispatchAction.GoogleResult) {
        when (result) {
            is AccountAction.GoogleDispatchAction.GoogleResult.GoogleResultLinked -> AccountAction.DispatchAction(
                navigator,
                AccountAction.DispatchAction.NavigationCommand.OpenPageCommand(parameters = result.parameters, navigationInfo = recentNavInfo, clearStack = result.replaceBackstack)
            ).dispatch()
            is AccountAction.GoogleDispatchAction.GoogleResult.GoogleResultSuccess -> AccountAction.DispatchAction(
                navigator,
                AccountAction.DispatchAction.NavigationCommand.OpenSsoCommand(result.parameters, recentNavInfo, result.replaceBackstack)
            ).dispatch()
            else -> onBack?.invoke()
        }
    }

    /** Runs the step [action] recorded by [dispatchNavigation]: the flow is left the way it was opened. */
    fun runPending(action: AccountAction?) {
        if (action != null) onBack?.invoke()
    }
}
