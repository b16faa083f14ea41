/*
 * Cancel listener for the rating dialog that, on cancel, reads the discovery provider's
 * userDiscoveryPreferences.
 */
package app.rating

import android.content.DialogInterface
import app.rating.prefs.UserDiscoveryModeProvider

class DiscoveryCancelListener(
    val discovery: UserDiscoveryModeProvider
) : DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface?) {
        discovery.userDiscoveryPreferences
    }
}
