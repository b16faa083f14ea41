/*
 * Flips one channel's checked flag within the search results and mirrors the change in the user's
 * channels. It builds an updated copy of the results. When the change is allowed, it replaces the
 * results and calls addChannels or removeChannels with just that channel.
 */
package addchannel.ui

import guide.filter.ChannelUiModel
import ui.channelpicker.ChannelPickerViewModel

class ToggleChannelSelection(
    val channelActions: ChannelPickerViewModel,
    val selection: ChannelUiModel
) : () -> Unit {

    override fun invoke() {
        val viewModel = channelActions
        val chaine = selection.channel
        val newSelection = !selection.checked
        synchronized(viewModel.getChannels()) {
            val results = viewModel.getSearchState().searchResults.toMutableList()
            val index = results.indexOfFirst { it.channel == chaine }
            results[index] = ChannelUiModel(chaine, newSelection)
            // Adding is skipped once the selection limit is reached; removing always goes through
            if (!newSelection || !viewModel.updateMaxChannelsReached(viewModel.getChannels())) {
                viewModel.getSearchState().searchResults = results
                if (newSelection) {
                    viewModel.userChannelsService.addChannels(listOf(chaine))
                } else {
                    viewModel.userChannelsService.removeChannels(listOf(chaine))
                }
            }
        }
    }
}
