/*
 * Renders one row of an indexed lazy list. The item at the given index is taken as a channel model
 * and drawn with ChannelItem, marked selected when it equals the view model's selected slot. A
 * click stores the item as the selection. It then starts a coroutine that scrolls the list to
 * centre that index and afterwards resets the view model. Finally it sets the item's fetch status
 * to INITIAL. Every row built from one instance shares its view model, coroutine scope and list
 * state.
 */
package ptv.ui

import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import fragment.visibility.FetchStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The `itemsIndexed` content lambda — one channel row per item, wired to
 * the slot selection actions.
 */
internal class IndexedItemsContent(
    private val items: List<*>,
    private val viewModel: SlotSelectorViewModel,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        // The Compose compiler threads its own composer and flags; these keep the lowered lines as they were.
        val composer = currentComposer
        // changed is fixed at 0, so both checks below always ask the composer. An unchanged scope
        // and index give dirty 2 or 0x10, which is 0x12.
        val changed = 0
        var dirty = changed
        if (changed and 0xE == 0) {
            dirty = (if (composer.changed(itemScope)) 4 else 2) or changed
        }
        if (changed and 0x70 == 0) {
            dirty = dirty or if (composer.changed(index)) 0x20 else 0x10
        }
        if (dirty and 0x2DB == 0x92 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1091073711,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:179)"
                )
            }
            // Every element must be a ChannelUiModel, and any other type throws ClassCastException
            // here.
            val channelUiModel = items[index] as ListItemUiModel.ChannelUiModel
            ChannelItem(
                channel = channelUiModel,
                selected = channelUiModel == viewModel.selectedSlot.value,
                onClick = {
                    viewModel.selectedSlot.value = channelUiModel
                    scope.launch {
                        animateScrollToItemCentered(listState, index)
                        // reset runs only once the scroll animation has returned. The setItemValue
                        // call below does not wait for this coroutine.
                        viewModel.reset()
                    }
                    viewModel.setItemValue(
                        FetchStatus.INITIAL,
                        channelUiModel.id
                    )
                },
                highlighted = viewModel.isEnabled()
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
