package i0.n.c.o.k.e.e

import androidx.lifecycle.Observer
import com.fenrabex.fr.core.initial.domain.model.initial.Genre
import com.fenrabex.fr.features.guide.ui.channel.ProgramChannelActivity

/** Shows the filter's categories in the channel screen's drawer. Written from its caller (the old ProgramChannelActivity). */
class ProgramChannelItemsObserver(val activity: ProgramChannelActivity) : Observer<List<Genre>> {

    override fun onChanged(value: List<Genre>) {
        activity.filterView?.setCategories(value)
    }
}
