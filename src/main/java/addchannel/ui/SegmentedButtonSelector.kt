/*
 * Handles a segment choice by writing a copy of the picker's addChannelState with
 * segmentedButtonSelected set to the chosen group, leaving its other fields unchanged.
 */
package addchannel.ui

import ui.channelpicker.ChannelGroupType
import ui.channelpicker.ChannelPickerViewModel

class SegmentedButtonSelector(
    val filterState: ChannelPickerViewModel,
) : Function1<ChannelGroupType, Unit> {
  override fun invoke(segmentedButton: ChannelGroupType) {
    val state = filterState.addChannelState
    state.value = state.value.copy(segmentedButtonSelected = segmentedButton)
  }
}
