package app.source

import keyvalue.KeyValue

/**
 * Analytics source: The filter's screen of the user's channels.
 */
object ChannelsTracking : KeyValue("program_filter", "channels")
