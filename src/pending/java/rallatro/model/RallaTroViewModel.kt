package rallatro.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import adconfig.SmartAdAdvertisingHelper
import javax.inject.Inject

class RallaTroViewModel @Inject constructor(
    private val rallaTroAdvertisingHelper: SmartAdAdvertisingHelper
) : ViewModel() {
    val state = MutableLiveData<RallaTroEvent>()

    fun updateState(state: AdEvent) {
        this.state.apply {
            when (state) {
                is AdEvent.AdLoaded -> postValue(RallaTroEvent.Loading)
                is AdEvent.AdShown -> {
                    rallaTroAdvertisingHelper.isHandled = true
                    postValue(RallaTroEvent.Loaded)
                }

                is AdEvent.AdFailed -> {
                    rallaTroAdvertisingHelper.isHandled = true
                    postValue(RallaTroEvent.Failed())
                }

                is AdEvent.AdDismissed -> postValue(RallaTroEvent.Hidden)
            }
        }
    }
}
