/*
 * Flips one channel's checked flag in the picker's view state and mirrors the change to
 * userChannelsService, unless turning it on hits the channel limit.
 */
package addchannel.ui

import guide.filter.ChannelUiModel
import ui.channelpicker.ChannelPickerViewModel
import ui.channelpicker.ChooseChannelViewState

class ToggleChannelAction(
    private val channelViewModel: ChannelPickerViewModel,
    private val channelItem: ChannelUiModel,
) : () -> Unit {
    override fun invoke() {
        val channel = channelItem.channel
        val checked = !channelItem.checked

        synchronized(channelViewModel.getChannels()) {
            var channels = channelViewModel.chooseChannelState.value.channels.toMutableList()
            // The channel must be in the displayed list; otherwise indexOfFirst gives -1 and the
            // assignment throws.
            val replaceIndex = channels.indexOfFirst { it.channel == channel }
            channels[replaceIndex] = ChannelUiModel(
                channel = channel,
                checked = checked,
            )
            // Only turning on is limited; if the limit is reached, the edited copy is dropped.
            if (checked && channelViewModel.updateMaxChannelsReached(channelViewModel.getChannels())) {
                return@synchronized
            }

            // True only when every entry, this one included, is checked.
            val isAllChecked = channels.all(ChannelUiModel::checked)
            channelViewModel.chooseChannelState.value = ChooseChannelViewState(isAllChecked, channels)

            if (checked) {
                channelViewModel.userChannelsService.addChannels(listOf(channel))
            } else {
                channelViewModel.userChannelsService.removeChannels(listOf(channel))
            }
        }
    }
}
