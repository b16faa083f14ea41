/*
 * Positive-button handler of the rating dialog; the response it was built with picks the action.
 */
package app.rating

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import app.rating.prefs.UserDiscoveryModeProvider

class PositiveResponseListener(
    val response: Boolean?,
    val dialogPresenter: RatingDialogPresenter,
    val activity: FragmentActivity,
    val discovery: UserDiscoveryModeProvider
) : DialogInterface.OnClickListener {

    override fun onClick(
        dialog: DialogInterface?,
        which: Int
    ) {
        // Null shows the dialog again with true and stores setUserLikesApp(true); true opens the
        // store rating page and false the support email, both through
        // dialogPresenter.appNavigator.
        when (response) {
            null -> {
                dialogPresenter.showDialog(activity, discovery, true)
                discovery.userDiscoveryPreferences.setUserLikesApp(true)
            }
            true -> dialogPresenter.appNavigator.openAppStoreRating()
            false -> dialogPresenter.appNavigator.sendSupportEmail()
        }
    }
}
