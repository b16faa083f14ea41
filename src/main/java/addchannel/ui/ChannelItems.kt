/*
 * Renders one row of a selectable channel list inside a lazy list. For the given index it reads
 * that ChannelUiModel and keeps a remembered Dp state for the row. It then draws ChannelItem with
 * the channel, its checked flag and the Picasso loader, and the row's action is a
 * ToggleChannelSelection bound to that model. Scope and index change flags build dirty the same
 * way as in CategoryItems.
 */
package addchannel.ui

import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.squareup.picasso.Picasso
import guide.filter.ChannelUiModel
import ui.channelpicker.ChannelPickerViewModel

class ChannelItems(
    val selections: List<ChannelUiModel>,
    val selectable: Boolean,
    val imageLoader: Picasso,
    val flags: Int,
    val channelActions: ChannelPickerViewModel
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The Compose compiler threads its own composer and flags; these keep the lowered lines as they were.
        val composer = currentComposer
        val changed = 0
        var dirty = changed
        // changed is always 0 here, so dirty ends as 2 or 4 for the scope, combined with 16 or 32
        // for the index.
        if ((changed and 0xe) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Skips the item when neither the scope nor the index changed
        if ((dirty and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:144)")
            }
            // Throws IndexOutOfBoundsException when index falls outside selections.
            val selection = selections[index]
            composer.startReplaceableGroup(-492369756)
            // On the first composition of this group the slot holds Composer.Empty, so a 0.dp
            // state is created and stored; later passes get that same state object back, and its
            // value survives recompositions.
            var remembered = composer.rememberedValue()
            if (remembered === Composer.Empty) {
                remembered = mutableStateOf(0.dp)
                composer.updateRememberedValue(remembered)
            }
            composer.endReplaceableGroup()
            @Suppress("UNCHECKED_CAST")
            val itemHeightDp = remembered as MutableState<Dp>
            // Passes null and false in the places where ReorderableChannelItem passes its drag
            // state and true.
            ChannelItem(selectable, selection.channel, null, itemHeightDp, selection.checked, imageLoader, false, ToggleChannelSelection(channelActions, selection))
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
