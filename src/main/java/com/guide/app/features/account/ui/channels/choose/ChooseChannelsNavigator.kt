package com.guide.app.features.account.ui.channels.choose

// Written from its callers (the old ChooseChannelsFragment and ChannelsActivity): closes the channel choice.
interface ChooseChannelsNavigator {
    fun close()
}
