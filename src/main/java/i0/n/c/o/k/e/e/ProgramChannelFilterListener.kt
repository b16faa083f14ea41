package i0.n.c.o.k.e.e

import com.fenrabex.fr.features.guide.domain.model.filter.Filter
import com.fenrabex.fr.widget.FilterView
import i0.n.c.o.k.d.k.ByHourViewModel

/** Hands the drawer's filter changes to the view model. Written from its caller (the old ProgramChannelActivity). */
class ProgramChannelFilterListener(val viewModel: ByHourViewModel) : FilterView.FilterStateListener {

    override fun onFilterChanged(state: Filter) = viewModel.onFilterChanged(state)

    override fun onFilterApplied(state: Filter) = viewModel.onFilterApplied(state)
}
