/*
 * Abstract contract of a programme detail screen: loadProgram takes an id, state exposes a
 * ViewState stream, and the Outbrain methods take the layout to preload it and to show or hide a
 * sponsor TextView. Implementations supply all behaviour.
 */
package com.fenrabex.fr.features.guide.presentation.detail

import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.fenrabex.fr.core.ads.OutbrainState
import com.fenrabex.fr.core.ads.outbrain.OutbrainLayout
import com.fenrabex.fr.features.common.state.ViewState

/** Loads a programme's detail and its Outbrain block. Written from its caller (the old SelectionDetailFragment). */
abstract class ProgramDetailViewModel : ViewModel() {

    abstract val state: LiveData<ViewState>

    abstract val outbrainState: LiveData<OutbrainState>?

    abstract fun loadProgram(programId: Long)

    abstract fun preloadAdsIfNeeded(outbrainLayout: OutbrainLayout)

    abstract fun showSponsoredBy(outbrainLayout: OutbrainLayout, sponsoredBy: TextView)

    abstract fun hideSponsoredBy(outbrainLayout: OutbrainLayout, sponsoredBy: TextView)
}
