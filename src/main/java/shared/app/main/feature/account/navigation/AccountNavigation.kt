package shared.app.main.feature.account.navigation

import com.fenrabex.fr.features.account.ui.AccountActivity

// Written from their caller (the old AccountActivity): the screen an account activity opens with, its step, and the
// handlers of the states it shows through the account coordinator.
enum class AccountActivityType { ACCOUNT_FRAGMENT, PROFILE_FRAGMENT }

enum class AccountStep { ACCOUNT_STEP_EMAIL_UNVERIFIED, ACCOUNT_STEP_ERROR, ACCOUNT_STEP_NETWORK_ERROR }

class ConnectErrorHandler(val activity: AccountActivity)

class ServerErrorHandler(val activity: AccountActivity)
