package app.source

import keyvalue.KeyValue

/**
 * Analytics source: The program filter screen (the filter's root, genre and note screens).
 */
object FilterTracking : KeyValue("program_filter", null)
