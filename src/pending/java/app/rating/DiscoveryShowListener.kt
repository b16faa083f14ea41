package app.rating

import android.content.DialogInterface
import app.rating.prefs.UserDiscoveryModeProvider

class DiscoveryShowListener(
    val discovery: UserDiscoveryModeProvider
) : DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface?) {
        discovery.discoveryPreferences.let {
            it.setShowCount(it.getShowCount() + 1)
            it.setLastShownTime(it.getCurrentTime())
        }
    }
}
