/*
 * Show listener for the rating dialog: each time it appears, the display count rises by one (2
 * becomes 3) and launches since the dialog restart at 0.
 */
package app.rating

import android.content.DialogInterface
import app.rating.prefs.UserDiscoveryModeProvider

class DiscoveryShowListener(
    val discovery: UserDiscoveryModeProvider
) : DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface?) {
        discovery.userDiscoveryPreferences.let {
            it.setRatingDialogDisplayCount(it.getRatingDialogDisplayCount() + 1)
            it.setLaunchCountSinceRatingDialog(0L)
        }
    }
}
