/*
 * Flips one channel's checked flag and saves the user's selection. Holding a lock on the list from
 * getChannels, it copies the list, swaps in a new model for that channel and publishes the copy to
 * userChannelItems. It then saves every checked channel, in list order.
 */
package addchannel.ui

import com.fenrabex.fr.features.ptv.service.Channel
import guide.filter.ChannelUiModel
import ui.channelpicker.ChannelPickerViewModel

class SaveChannelsAction(
    val channelActions: ChannelPickerViewModel,
    val selection: ChannelUiModel
) : () -> Unit {

    override fun invoke() {
        val viewModel = channelActions
        val chaine = selection.channel
        val newSelection = !selection.checked
        synchronized(viewModel.getChannels()) {
            val channels = viewModel.getChannels().toMutableList()
            // indexOfFirst gives -1 when the channel is absent, and the assignment below then
            // throws IndexOutOfBoundsException.
            val index = channels.indexOfFirst { it.channel == chaine }
            channels[index] = ChannelUiModel(chaine, newSelection)
            viewModel.userChannelItems.value = channels
            val usersChannels = ArrayList<Channel>()
            for (channelUiModel in viewModel.getChannels()) {
                val channel = if (channelUiModel.checked) channelUiModel.channel else null
                if (channel != null) {
                    usersChannels.add(channel)
                }
            }
            viewModel.userChannelsService.saveUserChannels(usersChannels)
        }
    }
}
