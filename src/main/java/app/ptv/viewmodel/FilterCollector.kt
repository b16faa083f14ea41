/*
 * Copies each non-null value of the filter service's LiveData into the view model's filterState;
 * collectLatest drops an update still in progress when a newer one arrives.
 */
package app.ptv.viewmodel

import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.collectLatest

internal class FilterCollector(private val viewModel: PtvViewModel) {
    suspend fun collect() {
        viewModel.filterService.filter.asFlow().collectLatest {
            if (it != null) viewModel.filterState.value = it
        }
    }
}
