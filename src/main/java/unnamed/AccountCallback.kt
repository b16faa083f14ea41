package unnamed

import com.fenrabex.fr.features.account.ui.AccountActivity

// Written from its caller (the old AccountActivity): the handler it gives the account coordinator for a start step.
class AccountCallback(val id: Int, val activity: AccountActivity)
