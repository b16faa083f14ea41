package shared.app.main.feature.account.presentation.viewmodel

import app.feature.account.navigation.AccountNavigator
import shared.app.main.feature.account.navigation.AccountNavigatorImpl
import javax.inject.Inject

// Written from its caller (the old AccountActivity): a state that asks the user to connect (unverified e-mail, server or
// network error) opens the login screen, whatever the state and the handler the caller gives for it.
class AccountCoordinator @Inject constructor() {
    @Suppress("UNUSED_PARAMETER")
    fun navigate(navigator: AccountNavigator, state: Any, handler: Any) {
        (navigator as AccountNavigatorImpl).router.sendEvent(NavigateToLoginEvent)
    }
}
