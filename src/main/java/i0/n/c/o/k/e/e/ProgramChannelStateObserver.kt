package i0.n.c.o.k.e.e

import androidx.lifecycle.Observer
import com.fenrabex.fr.features.guide.domain.model.filter.Filter
import com.fenrabex.fr.features.guide.ui.channel.ProgramChannelActivity

/** Shows the filter's state in the channel screen's drawer. Written from its caller (the old ProgramChannelActivity). */
class ProgramChannelStateObserver(val activity: ProgramChannelActivity) : Observer<Filter> {

    override fun onChanged(value: Filter) {
        activity.filterView?.setState(value)
    }
}
