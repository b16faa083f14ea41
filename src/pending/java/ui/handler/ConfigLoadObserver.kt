package ui.handler

import androidx.lifecycle.Observer
import com.fenrabex.fr.MainActivity
import error.embedded.LoadError
import logging.Logger

class ConfigLoadObserver(val activity: MainActivity) : Observer<LoadError?> {
    override fun onChanged(it: LoadError?) {
        it?.let { errorFailure ->
            Logger.logMessage("Conf Not load on splash")
            activity.homeViewModel.confLoadError.postValue(errorFailure)
        }
    }
}
