package guide.filter

import com.fenrabex.fr.features.ptv.service.Filter

/** Copies the selection of each new [Filter] into the view model's current filter state. */
internal class FilterStateMapper(val viewModel: FilterViewModel) : Function1<Filter, Unit> {
    override fun invoke(filter: Filter) {
        val state: FilterState? = viewModel.filterState.value;
        if (state != null) {
            val switchStatus: SwitchStatus = if (filter.isDefault) SwitchStatus.EMPTY else if (filter.isActive) SwitchStatus.ACTIVE else SwitchStatus.INACTIVE;
            viewModel.filterState.postValue(FilterState(switchStatus, state.displayableTypes, filter.types, state.displayableNoteList, filter.notes));
        }
    }
}
