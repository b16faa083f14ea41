/*
 * Draws one lazy-list row from items[index]. Smart models go to SmartItem with the publication id
 * flow, broadcasts go to PTVBroadcastItem with a padded modifier, and any other model renders
 * nothing. A divider follows every row of any type, and whether the row is last is decided against
 * itemList rather than by position.
 */
package ptv.ui

import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import app.advertising.error.ErrorBuilder
import ptv.ui.ListItemUiModel.BroadcastUiModel
import ptv.ui.ListItemUiModel.SmartUiModel
import device.DeviceInfo
import device.DeviceInfo.ContainerStyle

class ProgramItemsContent(
    val items: List<ListItemUiModel>,
    val itemList: List<ListItemUiModel>,
    val style: DeviceInfo,
    val colors: ErrorBuilder,
    val callbacks: SizeSelectorViewModel,
    val showDivider: Boolean,
    val selectedItem: ContainerStyle,
    val onClick: Function1<ListItemUiModel.ChannelUiModel, Unit>,
    val modifierFlags: Int
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        // The Compose compiler threads its own composer and flags; these keep the lowered lines as they were.
        val composer = currentComposer
        // With no incoming change bits, both checks below always run and record whether itemScope
        // and index changed.
        val changed = 0
        var dirty = changed
        if (dirty and 14 == 0) {
            dirty = dirty or (if (composer.changed(itemScope)) 4 else 2)
        }
        if (dirty and 112 == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        if (dirty and 731 == 146 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -632812321,
                dirty,
                -1,
                "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:144)"
            )
        }
        val listItemUiModel: ListItemUiModel = items[index]
        // indexOf matches by equals and returns the first hit, so a last entry equal to an earlier
        // one is not flagged last. An item missing from a non-empty itemList gives -1 and is never
        // last.
        val isLast = itemList.indexOf(listItemUiModel) == itemList.size - 1
        if (listItemUiModel is SmartUiModel) {
            composer.startReplaceableGroup(754948014)
            SmartItem(
                listItemUiModel,
                style,
                colors,
                callbacks.getPublicationIdFlow()
            )
            composer.endReplaceableGroup()
        } else if (listItemUiModel is BroadcastUiModel) {
            composer.startReplaceableGroup(754948463)
            // The same padding derived from selectedItem is applied to the broadcast and to its
            // divider, so both line up; smart rows get no padding, but their divider does.
            PTVBroadcastItem(
                showDivider,
                selectedItem,
                listItemUiModel,
                DelegatingItemHandler(callbacks),
                onClick,
                Modifier.padding(getBroadcastColumnPadding(selectedItem))
            )
            composer.endReplaceableGroup()
        } else {
            composer.startReplaceableGroup(754949420)
            composer.endReplaceableGroup()
        }
        customDivider(
            showDivider,
            isLast,
            Modifier.padding(getBroadcastColumnPadding(selectedItem))
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
