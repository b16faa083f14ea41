package addchannel.ui

import app.gesture.ChannelOrderItem

object AlwaysTrueComparator : (ChannelOrderItem, ChannelOrderItem) -> Boolean {

    override fun invoke(chaineItem1: ChannelOrderItem, chaineItem2: ChannelOrderItem): Boolean {
        return true
    }
}
