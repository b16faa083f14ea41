/*
 * Turns the ad configuration and ad lifecycle callbacks into RallaTroEvent values posted on state.
 * A caller calls load first to get either RallaTroReady with the ids or Failed, then forwards each
 * AdEvent to updateState.
 */
package rallatro.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.rallatro.state.RallaTroMode
import adconfig.SmartAdAdvertisingHelper
import javax.inject.Inject

class RallaTroViewModel @Inject constructor(
    private val rallaTroAdvertisingHelper: SmartAdAdvertisingHelper
) : ViewModel() {
    /**
     * Every update uses postValue, so values posted in quick succession before the main thread
     * runs can be merged, with only the last one observed.
     */
    val state = MutableLiveData<RallaTroEvent>()

    /** Tells the ad of [mode] to load, or that there is none. */
    fun load(mode: RallaTroMode) {
        val configuration = rallaTroAdvertisingHelper.configuration
        // The when has no else branch, so it must cover every RallaTroMode; a new mode needs a
        // branch here.
        val adParams = when (mode) {
            RallaTroMode.PRESTITIAL -> configuration.createAdParams()
            RallaTroMode.INTERSTITIAL -> configuration.interstitialConfig()
        }
        val siteId = configuration.getSiteId()
        // A missing value on either side gives Failed; keywords are left at their empty default.
        if (adParams == null || siteId == null) {
            state.postValue(RallaTroEvent.Failed())
            return
        }
        state.postValue(RallaTroEvent.RallaTroReady(RallaTroModelView(siteId, adParams.pageId, adParams.formatId)))
    }

    fun updateState(state: AdEvent) {
        this.state.apply {
            when (state) {
                is AdEvent.AdLoaded -> postValue(RallaTroEvent.Loading)
                is AdEvent.AdShown -> {
                    // isHandled is set when the ad is shown or fails, but not when it loads or is
                    // dismissed.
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
