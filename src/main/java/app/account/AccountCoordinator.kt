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

    /** Records the flow opened on [navigator] for [action] (dispatch, dispatchGoogle, runPending and pendingAction, which the navigator also calls, are not written yet). */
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
    }
}
