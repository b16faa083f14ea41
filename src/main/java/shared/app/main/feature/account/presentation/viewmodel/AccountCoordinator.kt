package shared.app.main.feature.account.presentation.viewmodel

import app.feature.account.navigation.AccountNavigator
import shared.app.main.feature.account.navigation.AccountNavigatorImpl
import javax.inject.Inject

// Written from its caller (the old AccountActivity): a state that asks the user to connect (unverified e-mail, server or
// network error) opens the login screen; the handler is the one the caller gives for the state.
class AccountCoordinator @Inject constructor() {
    var state: Any? = null
    var handler: Any? = null

    fun navigate(navigator: AccountNavigator, state: Any, handler: Any) {
        this.state = state
        this.handler = handler
        (navigator as AccountNavigatorImpl).router.sendEvent(NavigateToLoginEvent)
    }
}
