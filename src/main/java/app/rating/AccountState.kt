package app.rating

import androidx.fragment.app.FragmentActivity
import app.rating.prefs.UserDiscoveryModeProvider

/** Shows the rating dialog for a discovery. */
interface AccountState {

    /**
     * A null response is allowed, besides true and false; implementations must handle it.
     */
    fun showDialog(activity: FragmentActivity, discovery: UserDiscoveryModeProvider, response: Boolean?)
}
