/*
 * Renders the segmented control at the top of the add-channel picker as one lazy-list item. It
 * reads the selected segment from uiState, takes focus from enabled, and gives the buttons a
 * SegmentedButtonSelector built around selectionState. A tap therefore writes the chosen group
 * back into the view model's addChannelState.
 */
package addchannel.ui

import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import ui.channelpicker.AddChannelViewState
import ui.channelpicker.ChannelPickerViewModel

class AddChannelItemContent(
    val enabled: Boolean,
    val uiState: AddChannelViewState,
    val bits: Int,
    val selectionState: ChannelPickerViewModel,
) : @Composable (LazyItemScope) -> Unit {
  @Composable
  override fun invoke(scope: LazyItemScope) {
    // The Compose compiler threads its own composer and flags; these keep the lowered lines as they were.
    val composer = currentComposer
    val `$changed` = 0
    if (`$changed` and 0x51 == 0x10 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) traceEventStart(
          -1146940974,
          `$changed`,
          -1,
          "com.fenrabex.fr.features.guide.presentation.filter.channels.ui.FilterAddChannelView.<anonymous>.<anonymous>.<anonymous> (FilterAddChannelView.kt:80)"
      )
      val segmentedSelected = uiState.segmentedButtonSelected
      // A new selector is made on each composition, but it holds only the view model reference, so
      // every instance writes to the same state.
      val segmentedOnSelect = SegmentedButtonSelector(selectionState)
      AddChannelSegmentedControlButtons(
          isFocused = enabled,
          segmentedButtonSelected = segmentedSelected,
          onSegmentedButtonSelected = segmentedOnSelect
      )
      if (isTraceInProgress()) traceEventEnd()
    }
  }
}
