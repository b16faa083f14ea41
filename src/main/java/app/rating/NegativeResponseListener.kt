/*
 * Negative-button handler of the rating dialog whose behaviour depends on the response it was
 * built with.
 */
package app.rating

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import app.rating.prefs.UserDiscoveryModeProvider

class NegativeResponseListener(
    val response: Boolean?,
    val dialogPresenter: RatingDialogPresenter,
    val activity: FragmentActivity,
    val discovery: UserDiscoveryModeProvider
) : DialogInterface.OnClickListener {

    override fun onClick(
        dialog: DialogInterface?,
        which: Int
    ) {
        // Only null acts: the dialog is shown again with false and setUserLikesApp(false) is
        // stored; any non-null response is ignored.
        when (response) {
            null -> {
                dialogPresenter.showDialog(activity, discovery, false)
                discovery.userDiscoveryPreferences.setUserLikesApp(false)
            }
            else -> Unit
        }
    }
}
