package addchannel.ui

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
) : Function3<LazyItemScope, Composer, Int, Unit> {
  override fun invoke(
      scope: LazyItemScope,
      composer: Composer,
      `$changed`: Int,
  ) {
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
      val segmentedOnSelect = SegmentedButtonSelector(selectionState)
      addChannelSegmentedControlButtons(
          enabled = enabled,
          segmentedButtonSelected = segmentedSelected,
          onSegmentedButtonSelect = segmentedOnSelect,
          composer = composer,
          bits and 0b1110
      )
      if (isTraceInProgress()) traceEventEnd()
    }
  }
}
