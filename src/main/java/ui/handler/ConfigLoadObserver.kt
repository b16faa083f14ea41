/*
 * Watches embedded load errors, ignores null values, and logs each real error before posting it to
 * the home view model's confLoadError.
 */
package ui.handler

import androidx.lifecycle.Observer
import com.fenrabex.fr.MainActivity
import error.embedded.EmbeddedError
import logging.Logger

class ConfigLoadObserver(val activity: MainActivity) : Observer<EmbeddedError?> {
    override fun onChanged(it: EmbeddedError?) {
        it?.let { errorFailure ->
            Logger.logMessage("Conf Not load on splash")
            activity.homeViewModel.confLoadError.postValue(errorFailure)
        }
    }
}
