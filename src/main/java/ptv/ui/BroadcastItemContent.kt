/*
 * Renders one lazy list row by index. The item at that position in items is drawn by a view chosen
 * by its subtype, inside a column capped at 600 dp wide, and a divider may follow it. The loading
 * state is read from the view model on each call. Broadcast rows get a BroadcastClickHandler, so a
 * tap goes back to the view model.
 */
package ptv.ui

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.advertising.error.ErrorBuilder
import device.DeviceInfo

class BroadcastItemContent(
    val items: List<ListItemUiModel>,
    val viewModel: PtvSelectorViewModel,
    val itemState: DeviceInfo.ContainerStyle,
    val flags: Int,
    val uiState: DeviceInfo,
    val errorHandler: ErrorBuilder,
    val broadcasts: List<ListItemUiModel>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index comes from the lazy list and must be within items, or this throws
        // IndexOutOfBoundsException.
        val item = items[index]
        Column(modifier = Modifier.widthIn(max = 600.dp)) {
            // Subtypes other than these three render nothing, but the divider logic below still
            // runs for them.
            when (item) {
                is ListItemUiModel.ChannelUiModel -> {
                    channelItem(item, viewModel.isLoading())
                }
                is ListItemUiModel.BroadcastUiModel -> {
                    broadcastItemSmall(
                        item,
                        itemState,
                        viewModel.isLoading(),
                        Modifier.padding(getBroadcastColumnPadding(itemState)),
                        BroadcastClickHandler(viewModel)
                    )
                }
                is ListItemUiModel.SmartUiModel -> {
                    SmartItem(
                        item,
                        uiState,
                        errorHandler,
                        viewModel.publicationIdFlow
                    )
                }
                else -> {}
            }
            // The next entry is looked up in broadcasts, not items. getOrNull returns null past
            // the end, so index = broadcasts.size - 1 gets the last-row divider.
            val nextItem = broadcasts.getOrNull(index + 1)
            if (nextItem == null) {
                customDivider(
                    isLoading = viewModel.isLoading(),
                    isLast = true,
                    modifier = Modifier.padding(
                        getBroadcastColumnPadding(itemState)
                    )
                )
            } else {
                // Dividers are drawn only between two non-channel rows. A channel row gets none
                // below it, and the row before it adds none either. For example, Broadcast
                // followed by Channel draws no divider.
                if (item !is ListItemUiModel.ChannelUiModel && nextItem !is ListItemUiModel.ChannelUiModel) {
                    customDivider(
                        isLoading = viewModel.isLoading(),
                        isLast = false,
                        modifier = Modifier.padding(
                            getBroadcastColumnPadding(itemState)
                        )
                    )
                }
            }
        }
    }
}
