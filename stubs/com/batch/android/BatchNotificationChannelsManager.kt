// Stand-in for the Batch SDK, which no registry serves: written from its callers in this project.
package com.batch.android

/** The channel Batch's notifications go to. */
class BatchNotificationChannelsManager {

    var channelIdOverride: String? = null
        private set

    fun setChannelIdOverride(channelId: String?) {
        channelIdOverride = channelId
    }
}
