/*
 * Shows one Compose chip per displayable type in the filter state, followed by a reset control. A
 * chip's fill comes from the observed state's selected types. Clicks read the filter service's
 * current filter value and save an edited copy of it. isActive is passed as the selected flag to
 * every chip and to the reset view.
 */
package app.filter.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fenrabex.fr.R
import guide.filter.FilterViewModel

/** The genre screen of the filter: one chip per programme type offered, toggling it in the saved filter. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun FilterTypeView(isActive: Boolean, filterViewModel: FilterViewModel) {
    // While the LiveData holds no state, nothing is drawn.
    val state = filterViewModel.filterState.observeAsState().value ?: return
    // The start, top and end padding is LargePadding minus SmallPadding, and there is no bottom
    // padding. The row wraps its chips and scrolls vertically above a 251dp minimum height.
    FlowRow(
        modifier = Modifier
            .heightIn(min = (251).dp)
            .verticalScroll(rememberScrollState())
            .padding(
                start = (LargePadding - SmallPadding),
                top = (LargePadding - SmallPadding),
                end = (LargePadding - SmallPadding)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalArrangement = Arrangement.Top
    ) {
        state.displayableTypes.forEach { type ->
            FilterChip(
                name = type.title,
                filled = state.selectedTypes.contains(type),
                selected = isActive,
                onClickListener = {
                    filterViewModel.filterService.filter.value?.let { filter ->
                        val types = filter.types.toMutableList()
                        // Toggles the type. With types [A, B], a click on B saves [A] and a click
                        // on C saves [A, B, C]. Clicks do nothing while the service's filter value
                        // is null.
                        if (types.contains(type)) types.remove(type) else types.add(type)
                        filterViewModel.filterService.saveFilter(filter.copy(types = types))
                    }
                }
            )
        }

        // Enabled only when at least one type is selected. It saves the filter with an empty types
        // list and keeps the filter's other fields.
        FilterResetView(
            selected = isActive,
            enabled = state.selectedTypes.isNotEmpty(),
            labelRes = R.string.program_filter_bottom_sheet_filter_reset,
            onClickListener = {
                filterViewModel.filterService.filter.value?.let { filter ->
                    filterViewModel.filterService.saveFilter(filter.copy(types = arrayListOf()))
                }
            }
        )
    }
}
