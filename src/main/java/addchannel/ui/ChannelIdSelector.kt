/*
 * Maps a channel model to its channel's id as an untyped key.
 */
package addchannel.ui

import guide.filter.ChannelUiModel

object ChannelIdSelector : (ChannelUiModel) -> Any? {

    override fun invoke(chaineModel: ChannelUiModel): Any? {
        return chaineModel.channel.id
    }
}
