/*
 * Scrolls the list to the first on-air broadcast, then clears the pending-scroll flag.
 */
package ptv.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

suspend fun scrollToHighlighted(
    broadcasts: List<ListItemUiModel>,
    listState: LazyListState,
    pendingScroll: MutableState<Boolean>
) {
    // Non-broadcast entries fail the safe cast and are skipped. For example, [Channel, off-air
    // Broadcast, on-air Broadcast] gives 2.
    val index = broadcasts.indexOfFirst { (it as? ListItemUiModel.BroadcastUiModel)?.isOnAir == true }
    if (index != -1) {
        listState.scrollToItem(index)
    }
    // Cleared even when nothing is on air, so no retry follows.
    pendingScroll.value = false
}
