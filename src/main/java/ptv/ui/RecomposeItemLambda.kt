/*
 * Stores the arguments of one ChannelItem call so Compose can run that row again on recomposition.
 * Invoking it calls ChannelItem with the stored item, selection state, click handler and highlight
 * flag.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ptv.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/** Restart lambda of [ChannelItem] — calls it again with the captured arguments. */
internal class RecomposeItemLambda(
    private val item: ListItemUiModel.ChannelUiModel,
    private val selected: Boolean,
    private val onClick: () -> Unit,
    private val highlighted: Boolean,
    private val changedFlags: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ChannelItem(item, selected, onClick, highlighted)
    }
}
