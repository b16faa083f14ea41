/*
 * Builds one row of a reorderable lazy list of channels. The list calls invoke with a row index.
 * The row picks that channel from channels and wraps it in a ReorderableItem tied to listState and
 * keyed by the channel id. Its content is a ReorderableChannelItem carrying the same listState,
 * image loader, item size and selection view model.
 */
package addchannel.ui

import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import org.burnoutcrew.reorderable.ReorderableLazyListState
import org.burnoutcrew.reorderable.ReorderableItem
import com.squareup.picasso.Picasso
import guide.filter.ChannelUiModel
import ui.channelpicker.ChannelPickerViewModel

class ChannelItemsLambda(
    val channels: List<ChannelUiModel>,
    val listState: ReorderableLazyListState,
    val enabled: Boolean,
    val picasso: Picasso,
    val itemSize: Int,
    val selectionState: ChannelPickerViewModel,
) : @Composable (LazyItemScope, Int) -> Unit {
  @Composable
  override fun invoke(`$this$items`: LazyItemScope, index: Int) {
    // The Compose compiler threads its own composer and flags; these keep the lowered lines as they were.
    val composer = currentComposer
    @Suppress("NAME_SHADOWING") var changed = 0
    // Bits 0x4 or 0x2 record whether the item scope changed, and the next check records the index
    // as 0x20 or 0x10. Each slot is filled in only while it is still zero.
    if (changed and 0xe == 0) {
      changed = changed or if (composer.changed(`$this$items`)) 0x4 else 0x2
    }
    if (changed and 0x70 == 0) {
      changed = changed or if (composer.changed(index)) 0x20 else 0x10
    }
    if (changed and 0x2db == 0x92 && composer.skipping) {
      composer.skipToGroupEnd()
      return
    }
    if (isTraceInProgress()) {
      traceEventStart(
          -632812321,
          changed,
          -1,
          "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:144)",
      )
    }
    // The index must lie within channels, or this throws IndexOutOfBoundsException.
    val channel = channels[index]
    // Keying by channel id rather than by position lets the reorder state follow a channel as it
    // moves.
    `$this$items`.ReorderableItem(
        state = listState,
        key = channel.channel.id,
        placeholderModifier = null,
        previewModifier = null,
        bounceDragToOrigin = false,
        content = ReorderableChannelItem(
                enabled,
                channel,
                listState,
                picasso,
                itemSize,
                selectionState,
            ),
    )
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
}
