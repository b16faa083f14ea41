package app.source

import keyvalue.KeyValue

/**
 * Analytics source: The filter's screen that adds channels to the user's list.
 */
object AddChannelsTracking : KeyValue("program_filter", "add_channels")
