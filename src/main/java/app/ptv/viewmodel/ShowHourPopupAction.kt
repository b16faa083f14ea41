/*
 * Opens an hour selector popup, passing the app navigator a localized title, the view model's time
 * slots and a fixed request key.
 */
package app.ptv.viewmodel

import com.fenrabex.fr.R
import fr.torralio.foundation.navigation.NavigationInfo

/**
 * As a () -> Unit, an instance can serve directly as a no-argument callback.
 */
class ShowHourPopupAction(
    private val fragment: PTVByHourFragment
) : () -> Unit {

    override fun invoke() {
        val appNavigator = fragment.appNavigator
        val str = fragment.getString(R.string.ptv_hour_popup_title)
        appNavigator.showPtvSelector(
            str,
            fragment.viewModel.timeSlots,
            NavigationInfo(null, null, null),
            "ptv_by_hour_fragment.request_key_listener"
        )
    }
}
