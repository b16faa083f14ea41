package app.source

import keyvalue.KeyValue

/**
 * Analytics source: The filter's screen that picks the channels of a category.
 */
object CategoryTracking : KeyValue("program_filter", "category")
