package ptv.ui

import androidx.compose.foundation.lazy.LazyListState

suspend fun scrollToSelectedItem(
    listState: LazyListState,
    viewModel: PtvSelectorItemsState
) {
    val items = viewModel.items.value
    val selectedIndex = items.indexOfFirst { it.isSelected }
    // Keeps the item before the selection in view
    listState.animateScrollToItem(maxOf(0, selectedIndex - 1))
}
