/*
 * Copies the user's channel ids into the view model's channelIds.
 */
package app.ptv.viewmodel

internal class ChannelIdsLoader(private val viewModel: PtvViewModel) {

    fun load() {
        // Channels with a null id are skipped.
        viewModel.channelIds.value = viewModel.userChannelsService.userChannels().mapNotNull { it.id }
    }


}
