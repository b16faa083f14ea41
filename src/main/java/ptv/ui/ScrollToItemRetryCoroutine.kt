package ptv.ui

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

/** Scrolls the list to [index], then resets the view model. */
internal class ScrollToItemRetry(
    private val listState: LazyListState,
    private val index: Int,
    private val viewModel: SlotSelectorViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        animateScrollToItemCentered(listState, index)
        viewModel.reset()
    }
}
