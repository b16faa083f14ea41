package app.ptv.viewmodel

import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.collectLatest

// Mirrors every filter change into the view model's filter state.
internal class FilterCollector2(
    private val viewModel: TvProgramViewModel
) {

    suspend operator fun invoke() {
        viewModel.filterService.filter.asFlow().collectLatest { filter ->
            if (filter != null) viewModel.filterState.value = filter
        }
    }
}
