/*
 * Draws the content of one reorderable channel list item inside a box. It passes the list's drag
 * state to ChannelItem, along with the channel, its checked flag, the Picasso loader and true. The
 * isDraggedItem flag drives an animated Dp value that is also handed to ChannelItem. The row's
 * action is a SaveChannelsAction for this model, so toggling it updates the channel list and saves
 * it.
 */
package addchannel.ui

import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.Composable
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.unit.dp
import org.burnoutcrew.reorderable.ReorderableLazyListState
import com.squareup.picasso.Picasso
import guide.filter.ChannelUiModel
import ui.channelpicker.ChannelPickerViewModel

class ReorderableChannelItem(
    val selectable: Boolean,
    val item: ChannelUiModel,
    val dragState: ReorderableLazyListState,
    val imageLoader: Picasso,
    val flags: Int,
    val channelActions: ChannelPickerViewModel
) : @Composable (BoxScope, Boolean) -> Unit {

    @Composable
    override fun invoke(scope: BoxScope, isDraggedItem: Boolean) {
        // The Compose compiler threads its own composer and flags; these keep the lowered lines as they were.
        val composer = currentComposer
        val changed = 0
        // changed is 0, so dirty becomes 32 when isDraggedItem differs from the last composition
        // and 16 otherwise.
        val dirty = if ((changed and 0x70) == 0) {
            (if (composer.changed(isDraggedItem)) 32 else 16) or changed
        } else {
            changed
        }
        // Skips the item when the dragged flag did not change
        if ((dirty and 0x2d1) == 144 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(792455900, changed, -1, "com.examplemag.fr.features.guide.presentation.filter.channels.ui.FilterChannelList.<anonymous>.<anonymous>.<anonymous>.<anonymous> (FilterChannelList.kt:120)")
            }
            // The dragged row is lifted by 8dp
            val rowTranslationY = animateDpAsState((if (isDraggedItem) 8 else 0).dp)
            ChannelItem(selectable, item.channel, dragState, rowTranslationY, item.checked, imageLoader, true, SaveChannelsAction(channelActions, item))
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
