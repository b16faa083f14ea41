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
        synchronized(viewModel.channels) {
            val channels = viewModel.channels.toMutableList()
            val index = channels.indexOfFirst { it.channel == chaine }
            channels[index] = ChannelUiModel(chaine, newSelection)
            viewModel.channels = channels
            val usersChannels = ArrayList<Channel>()
            for (channelUiModel in viewModel.channels) {
                val channel = if (channelUiModel.checked) channelUiModel.channel else null
                if (channel != null) {
                    usersChannels.add(channel)
                }
            }
            viewModel.mUserChannelsService.saveUserChannels(usersChannels)
        }
    }
}
